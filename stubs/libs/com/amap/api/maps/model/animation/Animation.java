/*
 * Stand-in for AMap's com.amap.api.maps.model.animation.Animation (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. Nothing is drawn, so an animation completes at once; it only keeps what MapMarker and
 * ClusterOverlay set: setDuration and setInterpolator.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public long getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
