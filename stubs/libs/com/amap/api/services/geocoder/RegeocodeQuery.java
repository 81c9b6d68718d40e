/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * Written from MainActivity's call new RegeocodeQuery(point, radius, type); GeocodeSearch reads the
 * point. The radius and coordinate type are not used (points are taken as given).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public final class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
