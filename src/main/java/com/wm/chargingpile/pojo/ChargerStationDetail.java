/*
 * Serializable record of one charging station: ids, location, contact, fees and fee descriptions
 * as strings, charger counts, satisfaction tallies and a collected flag. With no serialVersionUID
 * declared, adding or removing fields changes the default serialized form.
 */
package com.wm.chargingpile.pojo;

import java.io.Serializable;

public class ChargerStationDetail implements Serializable{
	public long updateTime;
	public String stationId;
	public String countryCode;
	public String areaCode;
	public int openAllDay;
	public String operatorId;
	public String stationName;
	public String equipmentOwnerId;
	public String serviceTel;
	public String stationTel;
	public String address;
	/**
	 * Longitude and latitude are kept as separate doubles.
	 */
	public double stationLng;
	public double stationLat;
	public int stationType;
	public int stationStatus;
	public int parkNums;
	public String matchCars;
	public int supportOrder;
	public String businessHours;
	public int construction;
	public String evcosType;
	public String pictures;
	public String serviceFee;
	public String serviceFeeDesc;
	public String electricityFee;
	public String electricityFeeDesc;
	public String parkFree;
	public String parkFreeDesc;
	public String payment;
	public int lowSpeed;
	public int highSpeed;
	/**
	 * chargerCount and availableCount are independent ints; nothing here keeps availableCount
	 * within chargerCount.
	 */
	public int chargerCount;
	public int availableCount;
	public int satisfy;
	public int notSatisfy;
	
	public int evaluateCount;
	
	public String promotion;
	
	public String guideText;
	
	public boolean isCollect;
}
