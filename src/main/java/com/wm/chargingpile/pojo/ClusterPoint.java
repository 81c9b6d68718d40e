/*
 * Map cluster point with a type, code, count, name and coordinates; getPosition builds a new AMap
 * LatLng from them on each call.
 */
package com.wm.chargingpile.pojo;

import com.amap.api.maps.model.LatLng;

public class ClusterPoint {
	public int pointType;
	public String code;
	public int count;
	public String name;
	public double lat;
	public double lon;
	
	/**
	 * Latitude goes first, matching the LatLng constructor order.
	 */
	public LatLng getPosition(){
		return new LatLng(lat, lon);
	}

	@Override
	public String toString() {
		return "ClusterPoint{" +
				"pointType=" + pointType +
				", code='" + code + '\'' +
				", count=" + count +
				", name='" + name + '\'' +
				", lat=" + lat +
				", lon=" + lon +
				'}';
	}
}
