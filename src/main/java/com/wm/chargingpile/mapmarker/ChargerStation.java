/*
 * Data holder for one charging station: identifiers, operator code, name, available count,
 * coordinates, and counts of fast and slow guns.
 */
package com.wm.chargingpile.mapmarker;

import com.amap.api.maps.model.LatLng;

public class ChargerStation {

    public String id;
    public String stationId;
    public String evcosType;
    public String stationName;

    /**
     * ClusterOverlay shows a coloured icon when this is above zero and a gray one otherwise.
     */
    public int availableCount;

    public double stationLat;
    public double stationLng;

    public int lowSpeed;  // 慢充枪数量
    public int highSpeed; // 快充枪数量

    /**
     * Builds a new LatLng from the two coordinates on each call.
     */
    public LatLng getPosition() {
        return new LatLng(stationLat, stationLng);
    }

    @Override
    public String toString() {
        return "ChargerStation{" +
                "id='" + id + '\'' +
                ", stationId='" + stationId + '\'' +
                ", evcosType='" + evcosType + '\'' +
                ", stationName='" + stationName + '\'' +
                ", availableCount=" + availableCount +
                ", stationLat=" + stationLat +
                ", stationLng=" + stationLng +
                ", lowSpeed=" + lowSpeed +
                ", highSpeed=" + highSpeed +
                '}';
    }
}
