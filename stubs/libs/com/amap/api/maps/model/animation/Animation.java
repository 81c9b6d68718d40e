/*
 * Stand-in for AMap's com.amap.api.maps.model.animation.Animation (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. An animation completes at once (see Marker.startAnimation), so setDuration and
 * setInterpolator, which MapMarker and ClusterOverlay call, keep nothing.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
