/*
 * Serializable view of a station before charging: fees as strings, balance, chargeable amount and
 * time as doubles, hours, address, satisfaction counts and rate.
 */
package com.wm.chargingpile.pojo;

import java.io.Serializable;

public class ChargingStationInfo implements Serializable {
	public String equipmentCode;
	public String serviceFee;
	public String electrivityFee;
	public double balance;
	public double chargeableCount;
	public double chargeableTime;
	public String parkFree;
	public String businessHours;
	public String orderNo;
	public String stationAddress;
	public String stationName;
	public int satisfy;
	public int notSatisfy;
	public int chargeRate;
}
