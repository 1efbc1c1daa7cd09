/*
 * Runs the startup screen. init closes a duplicate launch, resets AdActivity's static state, and
 * requests the ad configuration for this package and channel. The reply fills static AdConfig
 * fields and decides adDisable. showMain then waits 500 ms and either starts analytics and the ad
 * SDK or goes straight to the main screen. When the SDK starts and splash ads are on, loadSplashAd
 * renders an ad into mSplashContainer; a load failure, a render failure or the ad closing each
 * lead to goToMainActivity, which opens MainActivity and finishes this screen.
 */
package com.syrivo.video.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syrivo.video.player.App;
import com.syrivo.video.player.MainActivity;
import com.syrivo.video.player.R;
import com.syrivo.video.player.ad.AdActivity;
import com.syrivo.video.player.ad.AdConfig;
import com.syrivo.video.player.ad.TTAdManagerHolder;
import com.syrivo.video.player.ad.UIUtils;
import com.syrivo.video.player.base.BaseActivity;
import com.syrivo.video.player.entity.AdConfigModel;
import com.syrivo.video.player.entity.ApiConfig;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * 开屏广告加载时间
     */
    private static final int AD_TIME_OUT = 3500;
    /**
     * The SDK draws the splash ad inside this container. It is made visible only when an ad
     * renders and is emptied in goToMainActivity.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Shows AdConfig.AppRecordNumber when that value is non-empty at the time showMain runs.
     */
    @BindView(R.id.tvRecordNumber)
    TextView tvRecordNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window changes
        // come ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks an existing task being brought forward rather than
        // a fresh start, so this instance closes instead of running the config and ad flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Reset AdActivity's static lastWatchVideo, lastShowDialog and onlyOneVideo so that every
        // start through this screen begins from the same values.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;

        // Everything after this point is driven by the request's callbacks; showMain runs once a
        // reply arrives or the retries run out.
        queryAdIdByPackage();

    }

    /**
     * Called only on the ads-enabled path, after the config may have replaced AdConfig.UmengId.
     * The channel string resource is passed as the analytics channel.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        // overridePendingTransition(0, 0) after finishing removes the transition animation, so the
        // switch to MainActivity has no visible animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // The record number text is replaced only when it is non-empty; otherwise the view is left
        // unchanged.
        if (!TextUtils.isEmpty(AdConfig.AppRecordNumber)) {
            tvRecordNumber.setText(AdConfig.AppRecordNumber);
        }
        // A missing splash code id turns off the whole ad path, not just the splash, because
        // adDisable also skips analytics and SDK init below.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // Handler() binds to the calling thread's looper. That is the main thread here, because
        // showMain is called from request callbacks delivered through RxLife.toMain.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                //初始化穿山甲广告
                Log.i("广告TAG","开始初始化");
                // success and fail both navigate through runOnUiThread, so MainActivity is started
                // and views are touched on the UI thread whichever thread the SDK calls back on.
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG","初始化成功");
                        // isShowSplashAd was set from the config as getIsShowSplashAd() != 1, so a
                        // server value of 1 skips the splash and goes straight to MainActivity.
                        if (AdConfig.isShowSplashAd) {
                            loadSplashAd();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG","初始化失败");
                        // A failed SDK init sets the static adDisable flag, which stays set until
                        // other code assigns it again.
                        AdConfig.adDisable = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });
            } else {
                goToMainActivity();
            }

        }, 500);
    }

    /**
     * Counts request attempts for queryAdIdByPackage; it starts at 1 and is never reset, because
     * retries reuse this field.
     */
    private int loadCount = 1;

    /*** 根据包名获取广告配置*/
    private void queryAdIdByPackage() {
        // The package name sent is a fixed prefix plus "." and the channel resource; for example,
        // channel vivo ends in .vivo, so each channel build asks for its own config.
        RxHttp.postForm(ApiConfig.queryAdIdByPackage)
                .add("packageName", "com.eqkei.nikiq.yg." + App.getContext().getString(R.string.channel))
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // Only a reply with code 200 and status 1 applies the returned ad ids and
                        // flags. Any other reply keeps the existing AdConfig values and decides
                        // only adDisable, from closeAd.
                        if (adConfigModel.getCode() == 200 && 1 == adConfigModel.getStatus()) {
                            AdConfig.setAdAppId(adConfigModel.getAdAppId());
                            AdConfig.setSplashCodeId(adConfigModel.getSplashCodeId());
                            AdConfig.setVideoCodeId(adConfigModel.getVideoCodeId());
                            AdConfig.setDialogCodeId(adConfigModel.getDialogCodeId());
                            AdConfig.setBannerCodeId(adConfigModel.getBannerCodeId());
                            AdConfig.setFeedCodeId(adConfigModel.getFeedCodeId());
                            AdConfig.setBannerCodeId_600x150(adConfigModel.getBannerCodeId_600x150());
                            AdConfig.setSplashCodeId_other(adConfigModel.getSplashCodeId_other());
                            /**
                             * 当前渠道返回的版本号与当前版本一致时
                             * 广告屏蔽
                             */
                            switch (App.getContext().getString(R.string.channel)) {
                                // A channel that matches none of these cases leaves adDisable at
                                // whatever value it already had.
                                case "three":
                                    // Calling equalsIgnoreCase on the literal tolerates a null
                                    // field, which gives false and leaves ads enabled for that
                                    // channel.
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getThree());
                                    break;
                                case "tecent":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getTencent());
                                    break;
                                case "vivo":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getVivo());
                                    break;
                                case "oppo":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getOppo());
                                    break;
                                case "huawei":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getHuawei());
                                    break;
                                case "xiaomi":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getXiaomi());
                                    break;
                                case "honor":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getHonor());
                                    break;
                                case "baidu":
                                    AdConfig.adDisable = "5.1".equalsIgnoreCase(adConfigModel.getBaidu());
                                    break;
                            }
                            // closeAd set to 1 overrides the per-channel result, so this check
                            // must come after the switch.
                            if (adConfigModel.getCloseAd() == 1) {
                                //全局屏蔽
                                AdConfig.adDisable = true;
                            }
                            AdConfig.vacation = adConfigModel.getVacation();
                            AdConfig.adMode = adConfigModel.getAdMode();
                            // Both flags are inverted: a server value of 1 turns that ad type off,
                            // and any other value, including 0, turns it on.
                            AdConfig.isShowSplashAd = adConfigModel.getIsShowSplashAd() != 1;
                            AdConfig.isShowVideoAd = adConfigModel.getIsShowVideoAd() != 1;
                            // Only ids longer than five characters replace the current Umeng id,
                            // so null, empty or short values are ignored.
                            if (adConfigModel.getUmengId() != null && adConfigModel.getUmengId().length() > 5) {
                                AdConfig.UmengId = adConfigModel.getUmengId();
                            }
                            if (!TextUtils.isEmpty(adConfigModel.getRecordNumber())) {
                                AdConfig.AppRecordNumber = adConfigModel.getRecordNumber();
                            }
                        } else {
                            //关闭广告
                            AdConfig.adDisable = 1 == adConfigModel.getCloseAd();
                        }
                        // Both branches continue to showMain; a reply that is not 200 or does not
                        // have status 1 is not retried, only network errors are.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Example: the first error raises loadCount to 2 and retries, the second
                        // raises it to 3 and retries, and the third finds 3 > 2 and continues with
                        // the AdConfig values already held.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdIdByPackage();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The slot gets the screen size twice, in dp for setExpressViewAcceptedSize and in pixels
        // for setImageAcceptedSize. The height in dp is converted from the pixel height with
        // px2dip.
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float widthDp = UIUtils.getScreenWidthDp(this);
        float heightDp = UIUtils.px2dip(this, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(width, height)
                .build();
        // AD_TIME_OUT of 3500 ms limits the load. The listener handles loading and rendering
        // separately, and this screen only moves on after a load failure, a render failure or a
        // close of the shown ad.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before showSplashView adds the ad's view to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView 对象添加到ViewGroup中.
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // closeType is not checked, so every close of the ad leads to
                        // MainActivity.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    final void goToMainActivity() {
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        if (null != mSplashContainer) {
            // Emptying the container drops the splash ad view before this activity finishes.
            mSplashContainer.removeAllViews();
        }
        // This calls the overridden finish, so the handoff happens without a transition animation.
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

}
