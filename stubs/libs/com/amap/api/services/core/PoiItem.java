/*
 * Stand-in for AMap's com.amap.api.services.core.PoiItem (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see Places).
 * One found place: MainActivity reads getLatLonPoint(); title, snippet (the address), district
 * (ad) name, adcode and city are there for readers.
 */
package com.amap.api.services.core;

public final class PoiItem {
    private final String title;
    private final LatLonPoint latLonPoint;
    private final String snippet;
    private final String adName;
    private final String adCode;
    private final String cityName;

    public PoiItem(String title, LatLonPoint latLonPoint, String snippet, String adName, String adCode, String cityName) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.snippet = snippet;
        this.adName = adName;
        this.adCode = adCode;
        this.cityName = cityName;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return title;
    }
}
