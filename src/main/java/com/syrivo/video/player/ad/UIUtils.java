/*
 * Reads the display metrics again on each call and converts pixels to dp by dividing by the
 * density. For example, 1080 px at density 3.0 gives 360 dp.
 */
package com.syrivo.video.player.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and px to dp conversion for sizing ad slots.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, metrics(context).widthPixels);
    }

    public static float px2dip(Context context, float px) {
        return px / metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
