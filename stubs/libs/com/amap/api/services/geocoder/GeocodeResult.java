/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * Only a type: MainActivity implements OnGeocodeSearchListener.onGeocodeSearched(GeocodeResult,
 * int) but never asks for forward geocoding, so none is ever made.
 */
package com.amap.api.services.geocoder;

public final class GeocodeResult {
    private GeocodeResult() {
    }
}
