/*
 * Stand-in for AMap's com.amap.api.services.help.Tip (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * One input tip, read by ui/adapter/SearchAdapter: getName, getDistrict (region, e.g.
 * 北京市东城区), getAddress and getPoint (never null here).
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public final class Tip {
    private final String name;
    private final LatLonPoint point;
    private final String district;
    private final String address;

    public Tip(String name, LatLonPoint point, String district, String address) {
        this.name = name;
        this.point = point;
        this.district = district;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
