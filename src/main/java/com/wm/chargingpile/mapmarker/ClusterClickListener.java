/*
 * Callback receiving a tapped marker and the stations gathered under it.
 */
package com.wm.chargingpile.mapmarker;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

/**
 * 点聚合中marker的监听点击事件
 */

public interface ClusterClickListener {

    public void onClick(Marker marker, ArrayList<ChargerStation> clusterItems);
}
