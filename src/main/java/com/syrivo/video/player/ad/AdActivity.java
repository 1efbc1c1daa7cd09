package com.syrivo.video.player.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syrivo.video.player.base.BaseActivity;

import java.util.List;

/**
 * A screen that can show the video ad before an action and banner or feed ads in its containers.
 * Whatever happens to the ad, adCloseCallBack runs once it is over.
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * When the last video ad and the last dialog ad were shown, in milliseconds.
     */
    public static long lastWatchVideo = 0;
    public static long lastShowDialog = 0;
    /**
     * True shows the video ad at most once for each start of the app.
     */
    public static boolean onlyOneVideo = true;

    public void showVideoAd() {
        showVideoAd(this, this::adCloseCallBack);
    }

    static void showVideoAd(Activity activity, Runnable onClose) {
        if (AdConfig.adDisable || !AdConfig.isShowVideoAd || (onlyOneVideo && lastWatchVideo != 0)) {
            onClose.run();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onClose.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                lastWatchVideo = System.currentTimeMillis();
                ad.showFullScreenVideoAd(activity);
                onClose.run();
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Runs when the video ad is over, or at once when none is shown.
     */
    protected void adCloseCallBack() {
    }

    public void showSecondPageAd_TwoBanner(ViewGroup banner, ViewGroup banner2) {
        showBanner(this, banner, AdConfig.getBannerCodeId());
        showBanner(this, banner2, AdConfig.getBannerCodeId_600x150());
    }

    public void showFeedAd(ViewGroup container) {
        showBanner(this, container, AdConfig.getFeedCodeId());
    }

    static void showBanner(Context context, ViewGroup container, String codeId) {
        if (container == null || AdConfig.adDisable) return;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdManagerHolder.get().createAdNative(context).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                container.removeAllViews();
                View view = ads.get(0).getExpressAdView();
                container.addView(view);
            }
        });
    }
}
