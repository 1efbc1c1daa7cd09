// Stand-in for the Pangle ad SDK's TTNativeExpressAd: only the members this app calls (never handed out).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
}
