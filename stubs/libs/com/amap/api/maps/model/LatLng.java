/*
 * Stand-in for AMap's com.amap.api.maps.model.LatLng (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here; this is a plain value class written from the app's own calls (new LatLng(lat, lng),
 * .latitude, .longitude). Latitude is clamped to [-90, 90], longitude wrapped into [-180, 180).
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90d, Math.min(90d, latitude));
        double lng = longitude;
        if (lng < -180d || lng >= 180d) {
            lng = ((lng + 180d) % 360d + 360d) % 360d - 180d;
        }
        this.longitude = lng;
    }
}
