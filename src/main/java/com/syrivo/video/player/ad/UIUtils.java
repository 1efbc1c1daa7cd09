package com.syrivo.video.player.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion for sizing ad slots.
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

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
