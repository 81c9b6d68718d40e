/*
 * A cluster gathers ChargerStation items under a center fixed by its constructor, plus an optional
 * map Marker. Adding items never moves the center.
 */
package com.wm.chargingpile.mapmarker;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合点: 中心坐标为第一个加入的元素的位置
 */
public class Cluster {

    private LatLng mLatLng;
    private List<ChargerStation> mClusterItems;
    private Marker mMarker;

    Cluster(LatLng latLng) {
        mLatLng = latLng;
        mClusterItems = new ArrayList<ChargerStation>();
    }

    void addClusterItem(ChargerStation clusterItem) {
        mClusterItems.add(clusterItem);
    }

    int getClusterCount() {
        return mClusterItems.size();
    }

    LatLng getCenterLatLng() {
        return mLatLng;
    }

    void setMarker(Marker marker) {
        mMarker = marker;
    }

    Marker getMarker() {
        return mMarker;
    }

    /**
     * This returns the live list, not a copy, so a caller that changes it also changes
     * getClusterCount().
     */
    public List<ChargerStation> getClusterItems() {
        return mClusterItems;
    }
}
