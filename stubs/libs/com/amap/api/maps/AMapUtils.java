/*
 * Stand-in for AMap's com.amap.api.maps.AMapUtils (AMap 3D map SDK).
 * AMap's map SDK needs OpenGL and native code built for Android, so it cannot run here.
 * calculateLineDistance (ChargingStationView, CollectionPowerStationAdapter, ClusterOverlay) is
 * the great-circle (haversine) distance in metres on a sphere of radius 6371000 m.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    private static final double EARTH_RADIUS_M = 6371000d;

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(Math.max(0d, 1 - h)));
        return (float) (EARTH_RADIUS_M * c);
    }
}
