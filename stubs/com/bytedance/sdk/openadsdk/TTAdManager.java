// Stand-in for the Pangle ad SDK's TTAdManager: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
