/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel, and reads the
 * screen's width and height in pixels.
 */
package com.wm.chargingpile.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversions and the screen's size.
 */
public class Dimensions {

    /**
     * Resources.getSystem gives the system display metrics, so no Context is needed; adding 0.5
     * before the int cast rounds, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
