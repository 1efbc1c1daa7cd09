// Stand-in for the Pangle ad SDK's TTFullScreenVideoAd: only the members this app calls (never handed out).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
