/*
 * Settings screen. init shows a feed ad, sets the title, matches the personalized-recommendation
 * icon to TTAdManagerHolder.getNoticeState(), shows that toggle only for three channel values, and
 * fills in the record number when AdConfig has one. viewClick, wired by
 * SettingFragment_ViewBinding, routes taps on five views: two start activities, two call
 * PrivacyActivity.showRule with different arguments, and the toggle flips the stored state.
 */
package com.syrivo.video.player.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.AboutActivity;
import com.syrivo.video.player.activity.FeedbackActivity;
import com.syrivo.video.player.activity.PrivacyActivity;
import com.syrivo.video.player.ad.AdConfig;
import com.syrivo.video.player.ad.AdFragment;
import com.syrivo.video.player.ad.TTAdManagerHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @BindView(R.id.tvRecordNumber)
    TextView tvRecordNumber;

    @Override
    protected void init() {
        showFeedAd(fl);
        topBar.setTitle("我的");
        // The icon starts from the stored state so it agrees with what a tap will flip.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }


        // The channel comes from a string resource; the toggle is visible only for these three
        // values and is GONE for any other.
        if ("vivo".equals(getString(R.string.channel)) ||
                "xiaomi".equals(getString(R.string.channel)) ||
                "baidu".equals(getString(R.string.channel))
        ) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }

        // A null or empty value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(AdConfig.AppRecordNumber)) {
            tvRecordNumber.setText(AdConfig.AppRecordNumber);
        }
    }

    /**
     * Every id here must also be wired in SettingFragment_ViewBinding, which calls this method for
     * all five views.
     */
    @OnClick({R.id.layoutAbout, R.id.layoutPrivacy, R.id.feedback, R.id.policy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAbout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // showRule gets 1 for policy and 0 for privacy; the meaning of the number lives in
                // PrivacyActivity.
                PrivacyActivity.showRule(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), 0);
                break;
            case R.id.qib_user_notice:
                // Reads the stored state rather than the icon, then sets the opposite icon, saves
                // the new state through updateNotice, and toasts that personalized recommendation
                // is now off or on.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }
}
