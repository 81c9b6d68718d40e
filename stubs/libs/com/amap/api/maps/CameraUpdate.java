/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdate (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. A camera change made by CameraUpdateFactory; AMap applies it at once to its current
 * camera and view size (some updates, like fitting bounds, need the view size).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, int widthPx, int heightPx) {
        return change.apply(current, widthPx, heightPx);
    }
}
