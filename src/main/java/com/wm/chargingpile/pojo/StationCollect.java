/*
 * Collected station summary: location, hours, fees, satisfaction, and equipment totals split into
 * slow and fast counts with their free counts; nothing ties those counts to equipmentTotal.
 */
package com.wm.chargingpile.pojo;

public class StationCollect {
	public String stationId;
	public String stationName;
	public String operatorName;
	public double stationLng;
	public double stationLat;
	public int stationType;
	public String businessHours;
	public int equipmentTotal;
	public int equipmentUnUse;
	public String electricityFee;
	public String parkFree;
	public String serviceFee;
	public int satisfy;
	public int notSatisfy;
	public int slowCount;
	public int slowFreeCount;
	public int fastCount;
	public int fastFreeCount;
}
