package com.syrivo.video.player.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syrivo.video.player.App;

/**
 * Sets up the ad SDK with the app id from the config server, and keeps the user's
 * personalised-recommendation choice (on until the user turns it off in the settings tab).
 */
public class TTAdManagerHolder {
    private static final String PREFS = "TTAdNotice";
    private static final String KEY_NOTICE = "notice";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).build());
        TTAdSdk.start(callback);
    }

    public static boolean getNoticeState() {
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        prefs().edit().putBoolean(KEY_NOTICE, open).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
