/*
 * Stand-in for AMap's com.amap.api.maps.UiSettings (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. It keeps the switches MainActivity sets (compass, my-location button, scale control, logo
 * position, zoom controls, rotate gestures); nothing is drawn. The getters are for readers (tests).
 */
package com.amap.api.maps;

public final class UiSettings {
    private volatile boolean compassEnabled;
    private volatile boolean myLocationButtonEnabled;
    private volatile boolean scaleControlsEnabled;
    private volatile int logoPosition;
    private volatile boolean zoomControlsEnabled = true;
    private volatile boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
