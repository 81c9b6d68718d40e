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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLonPoint)) return false;
        LatLonPoint other = (LatLonPoint) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
