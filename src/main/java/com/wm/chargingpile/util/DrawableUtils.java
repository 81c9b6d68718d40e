package com.wm.chargingpile.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers.
 */
public class DrawableUtils {

    /**
     * A copy of bitmap scaled to w × h pixels. The source bitmap is left as it is.
     */
    public static Bitmap zoomBitmap(int w, int h, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
