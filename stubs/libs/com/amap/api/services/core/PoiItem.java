/*
 * Stand-in for AMap's com.amap.api.services.core.PoiItem (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see Places).
 * One found place: MainActivity reads getLatLonPoint().
 */
package com.amap.api.services.core;

public final class PoiItem {
    private final LatLonPoint latLonPoint;

    public PoiItem(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
