package com.syrivo.video.player.ad;

import android.view.ViewGroup;

import com.syrivo.video.player.base.BaseFragment;

/**
 * A tab whose actions come after the video ad: fragmentAdClose runs once the ad is over, or at
 * once when none is shown.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showVideoAd() {
        AdActivity.showVideoAd(mActivity, this::fragmentAdClose);
    }

    protected void fragmentAdClose() {
    }

    protected void showFeedAd(ViewGroup container) {
        AdActivity.showBanner(mContext, container, AdConfig.getFeedCodeId());
    }
}
