/*
 * Hit-tests raw touch coordinates against a view's bounds in window coordinates.
 */
package com.wm.chargingpile.util;

import android.graphics.Rect;
import android.view.View;

public class RectUtils {

    /**
     * A point lying on any edge counts as outside. For example, rawX equal to left returns false.
     */
    public static boolean inRect(float rawX, float rawY, Rect targetRect) {
        if (rawX <= targetRect.left) {
            return false;
        }
        if (rawX >= targetRect.right) {
            return false;
        }
        if (rawY <= targetRect.top) {
            return false;
        }
        return rawY < targetRect.bottom;
    }

    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Right and bottom are the origin plus the view's width and height.
        return new Rect(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
