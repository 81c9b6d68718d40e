/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. It just holds the Bitmap a marker shows; getBitmap() is what ClusterOverlay and the
 * stand-in MapView, which draws it, call.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
