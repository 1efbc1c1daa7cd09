// Stand-in for the Pangle (穿山甲) ad SDK: only the members this app calls. It serves no ad; start
// succeeds once init was given an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Answers on the main thread. */
    public static void start(Callback callback) {
        boolean ready = config != null && !TextUtils.isEmpty(config.getAppId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                callback.success();
            } else {
                callback.fail(4000, "init was not given an app id");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
