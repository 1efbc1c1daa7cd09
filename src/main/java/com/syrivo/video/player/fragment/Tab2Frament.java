/*
 * Tools screen where each of seven buttons leads, after a video ad, to a media picker and then to
 * another screen. onClick stores the button's index, 0–6, in clickPos and shows the ad.
 * fragmentAdClose then launches the picker with that index as request code and a selection rule
 * for it. The result callback, registered in onAttach, reads the code back and opens the matching
 * screen with the chosen videos. clickPos is the only state linking click to picker, so the
 * numbers in onClick, fragmentAdClose and the result switch must stay in step.
 */
package com.syrivo.video.player.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.SpgszhActivity;
import com.syrivo.video.player.activity.function.CcActivity;
import com.syrivo.video.player.activity.function.CompressActivity;
import com.syrivo.video.player.activity.function.CutActivity;
import com.syrivo.video.player.activity.function.FilterActivity;
import com.syrivo.video.player.activity.function.JoinerActivity;
import com.syrivo.video.player.activity.function.VariableSpeedActivity;
import com.syrivo.video.player.ad.AdFragment;
import com.syrivo.video.player.adapter.VideoAdapter;
import com.syrivo.video.player.entity.VideoModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;

import java.util.ArrayList;

public class Tab2Frament extends AdFragment {


    @BindView(com.eqkei.nikiq.yg.R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.ivtitle)
    ImageView ivtitle;

    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;

    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;

    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;

    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;

    @BindView(R.id.qib5)
    QMUIAlphaImageButton qib5;

    @BindView(R.id.qib6)
    QMUIAlphaImageButton qib6;

    @BindView(R.id.qib7)
    QMUIAlphaImageButton qib7;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    private VideoAdapter adapter1;
    private VideoModel model;
    private Intent intent;
    private ActivityResultLauncher<MediaPickerParameter> pickerMedia;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach, ahead of onCreate, because the Activity Result API needs
        // launchers registered before the fragment starts. A cancelled pick, where isPicker is
        // false, does nothing.
        pickerMedia = registerForActivityResult(new MediaPickerContract(), result -> {
            if (result.isPicker()) {
                switch (result.getRequestCode()) {
                    case 0:
                        // Single-pick codes read only the first item, so they assume the picker
                        // returned at least one.
                        CcActivity.start(mActivity, result.getData().get(0).getPath());
                        break;
                    // Code 1 asks for exactly two videos, so items 0 and 1 both exist; their paths
                    // are passed in pick order.
                    case 1: {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(result.getData().get(0).getPath());
                        list.add(result.getData().get(1).getPath());
                        JoinerActivity.show(context, list);
                        break;
                    }
                    case 2:
                        CompressActivity.show(mActivity, result.getData().get(0).getPath());
                        break;
                    // Code 3 allows up to five videos and passes the whole result list, not just
                    // paths.
                    case 3:
                        SpgszhActivity.Companion.show(mActivity, result.getData());
                        break;
                    case 4:
                        CutActivity.show(mActivity, result.getData().get(0).getPath());
                        break;
                    case 5:
                        VariableSpeedActivity.show(mActivity, result.getData().get(0).getPath());
                        break;
                    case 6:
                        FilterActivity.show(mActivity, result.getData().get(0).getPath());
                        break;
                }
            }
        });
    }

    @Override
    protected void init() {
        topBar.setTitle("首页");
    }

    @Override
    protected void fragmentAdClose() {
        // Posted so the picker launches on the UI thread; while clickPos is still -1, no case
        // matches and nothing launches.
        qib1.post(() -> {

            switch (clickPos) {
                case 0:
                case 2:
                case 4:
                case 5:
                case 6:
                    // Default picker settings for the single-video tools; requestCode echoes
                    // clickPos so the result switch knows which tool asked.
                    pickerMedia.launch(new MediaPickerParameter().video().requestCode(clickPos));
                    break;
                case 1:
                    // Setting both min and max to 2 means the picker must return exactly two
                    // videos.
                    pickerMedia.launch(new MediaPickerParameter().video().min(2).max(2).requestCode(clickPos));
                    break;
                case 3:
                    // Up to five videos; no minimum is set here.
                    pickerMedia.launch(new MediaPickerParameter().video().max(5).requestCode(clickPos));
                    break;
            }
        });
    }

    /**
     * Stays -1 until the first button tap.
     */
    private int clickPos = -1;

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.qib7})
    public void onClick(View view) {
        // qib1 maps to 0 through qib7 to 6, the same numbers that the picker and result switches
        // use.
        switch (view.getId()) {
            case R.id.qib1:
                clickPos = 0;
                showVideoAd();
                break;
            case R.id.qib2:
                clickPos = 1;
                showVideoAd();
                break;
            case R.id.qib3:
                clickPos = 2;
                showVideoAd();
                break;
            case R.id.qib4:
                clickPos = 3;
                showVideoAd();
                break;
            case R.id.qib5:
                clickPos = 4;
                showVideoAd();
                break;
            case R.id.qib6:
                clickPos = 5;
                showVideoAd();
                break;
            case R.id.qib7:
                clickPos = 6;
                showVideoAd();
                break;

        }

    }
}
