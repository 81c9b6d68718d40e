/*
 * Stand-in for AMap's com.amap.api.maps.UiSettings (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. It takes the switches MainActivity sets (compass, my-location button, scale control, logo
 * position, zoom controls, rotate gestures); the stand-in MapView draws none of these controls
 * and has no gestures, so it keeps nothing.
 */
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
