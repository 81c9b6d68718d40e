/*
 * Stand-in for AMap's com.amap.api.maps.model.Circle (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. It keeps the centre and radius LocationCircle sets (getRadius, setRadius, setCenter), and
 * its map's MapView draws it with the options' colours and stroke width (the getters), redrawn
 * on each change; LocationCircle changes the radius from a Timer thread, so the fields are
 * volatile.
 */
package com.amap.api.maps.model;

import android.view.View;

public final class Circle {
    private final View view;
    private volatile LatLng center;
    private volatile double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /**
     * Stand-in plumbing: created by AMap.addCircle; view is the MapView that draws it.
     */
    public Circle(CircleOptions options, View view) {
        this.view = view;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        view.postInvalidate();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        view.postInvalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
