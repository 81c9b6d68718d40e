/*
 * Plain mutable holder for a map position with coordinates, address text, city and the raw
 * location.
 */
package com.telrerix.tymap.lib;

import com.amap.api.location.AMapLocation;

public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
    public String city;
    /**
     * The four-argument constructor leaves this null, as the no-argument one leaves every field at
     * its default.
     */
    public AMapLocation amapLocation;

    public PositionEntity() {
    }

    public PositionEntity(double latitue, double longitude, String address, String city) {
        this.latitue = latitue;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }
}
