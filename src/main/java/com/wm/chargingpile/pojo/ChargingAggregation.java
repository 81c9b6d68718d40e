/*
 * Groups map clustering data at three levels: province cluster points, city cluster points keyed
 * by a string, and individual stations; toString prints all three.
 */
package com.wm.chargingpile.pojo;

import com.wm.chargingpile.mapmarker.ChargerStation;

import java.util.ArrayList;
import java.util.HashMap;

public class ChargingAggregation {
	public ArrayList<ClusterPoint> province;
	public HashMap<String, ArrayList<ClusterPoint>> cities;
	public ArrayList<ChargerStation> stations;
	
	@Override
	public String toString() {
		return "ChargingAggregation{" +
				"province=" + province +
				", cities=" + cities +
				", stations=" + stations +
				'}';
	}
}
