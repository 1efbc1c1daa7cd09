// Stand-in for the Pangle ad SDK's CSJAdError: the type of the splash failure callbacks; the app reads
// nothing from it.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
}
