/*
 * Sets a view's width and height in pixels on its existing layout params and passes them back
 * through setLayoutParams so the change is laid out; the view must already have layout params.
 */
package com.wm.chargingpile.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's layout size in pixels.
 */
public class ViewSizeUtils {

    public static void fixSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void fixHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
