/*
 * Stand-in for AMap's com.amap.api.services.core.LatLonPoint (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see Places).
 * A plain value class written from the app's calls: new LatLonPoint(lat, lng), getLatitude,
 * getLongitude (MainActivity, SearchAdapter through Tip.getPoint).
 */
package com.amap.api.services.core;

public final class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
