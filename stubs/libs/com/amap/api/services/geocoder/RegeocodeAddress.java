/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * MainActivity reads getAdCode() (the nearest place's 6-digit adcode).
 */
package com.amap.api.services.geocoder;

public final class RegeocodeAddress {
    private final String adCode;

    RegeocodeAddress(String adCode) {
        this.adCode = adCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
