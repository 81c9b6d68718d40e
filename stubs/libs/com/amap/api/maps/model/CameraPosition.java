/*
 * Stand-in for AMap's com.amap.api.maps.model.CameraPosition (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. A plain value class written from the app's calls: .target, .zoom (MainActivity) and
 * CameraPosition.fromLatLngZoom (MapMarker); tilt and bearing are kept but never used.
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new IllegalArgumentException("target must not be null");
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0f, 0f);
    }
}
