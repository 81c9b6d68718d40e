/*
 * Stand-in for AMap's com.amap.api.maps.model.animation.ScaleAnimation (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. Written from the app's call new ScaleAnimation(fromX, toX, fromY, toY) (MapMarker,
 * ClusterOverlay); like every stand-in animation it completes at once, so it keeps no scales.
 */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
