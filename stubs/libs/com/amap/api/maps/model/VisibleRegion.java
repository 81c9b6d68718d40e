/*
 * Stand-in for AMap's com.amap.api.maps.model.VisibleRegion (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. Only the field ClusterOverlay reads: latLngBounds, the box the map view covers under the
 * current camera (see Projection).
 */
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
