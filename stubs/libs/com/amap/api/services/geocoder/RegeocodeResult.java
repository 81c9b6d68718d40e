/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * MainActivity reads getRegeocodeAddress().
 */
package com.amap.api.services.geocoder;

public final class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
