/*
 * Lets the user tap one of five image buttons, records the choice as a number from 1 to 5 and
 * plays a video ad. When the ad-close callback runs, the picture screen is opened with that number
 * and the choice is cleared.
 */
package com.syrivo.video.player.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.picActivity;
import com.syrivo.video.player.ad.AdFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament extends AdFragment {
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

    @Override
    protected void init() {

    }

    @Override
    protected void fragmentAdClose() {
        super.fragmentAdClose();
        // Posting to qib1 runs the launch later on the UI thread, after the close callback has
        // returned; qib1 serves only as a handle to the view's message queue.
        qib1.post(new Runnable() {
            @Override
            public void run() {
                // A value of -1 means no choice is pending, so a close with nothing pending opens
                // nothing. Resetting afterwards keeps a later close from opening the screen again.
                if (type != -1) {
                    picActivity.Companion.showpic(mActivity, type);
                }
                type = -1;
            }
        });
    }

    /**
     * Pending choice: -1 when none, otherwise 1 to 5 from the button tapped.
     */
    int type = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    /**
     * Example: tapping qib3 sets type to 3 and requests the ad; when it closes, showpic(mActivity,
     * 3) runs.
     */
    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib1:
                type = 1;
                showVideoAd();
                break;
            case R.id.qib2:
                type = 2;
                showVideoAd();
                break;
            case R.id.qib3:
                type = 3;
                showVideoAd();

                break;
            case R.id.qib4:
                type = 4;
                showVideoAd();
                break;
            case R.id.qib5:
                type = 5;
                showVideoAd();
                break;
        }
    }
}
