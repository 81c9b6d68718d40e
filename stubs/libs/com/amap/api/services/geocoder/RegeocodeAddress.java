/*
 * Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * MainActivity reads getAdCode() (the nearest place's 6-digit adcode); province, city, district
 * and the formatted address are there for readers.
 */
package com.amap.api.services.geocoder;

public final class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final String formatAddress;

    RegeocodeAddress(String province, String city, String district, String adCode, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
