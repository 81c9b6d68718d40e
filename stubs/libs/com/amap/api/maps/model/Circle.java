/*
 * Stand-in for AMap's com.amap.api.maps.model.Circle (AMap 3D map SDK).
 * AMap's map renders only through OpenGL and native code built for Android, so it cannot run
 * here. It draws nothing and keeps the centre and radius LocationCircle sets (getRadius,
 * setRadius, setCenter); LocationCircle changes the radius from a Timer thread, so the fields are
 * volatile. Fill/stroke getters and getCenter are there for readers (tests).
 */
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> owner;
    private volatile LatLng center;
    private volatile double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Stand-in plumbing: created by AMap.addCircle; owner is the map's live circle list. */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.owner = owner;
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
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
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

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
