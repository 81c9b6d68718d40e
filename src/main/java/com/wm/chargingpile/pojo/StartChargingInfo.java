/*
 * Serializable state of a running charge: order, connector, station details, status, rate, start
 * time, power and money totals, plus result and stop reason strings.
 */
package com.wm.chargingpile.pojo;

import java.io.Serializable;

public class StartChargingInfo implements Serializable {
	public String orderNo;
	public String connectorId;
	public String stationId;
	public String stationName;
	public String stationAddress;
	public String serviceTel;
	public int chargeStatus;
	public int chargeRate;
	public long startTime;
	public double totalPower;
	public double totalMoney;
	public String resultChargingOrderStatus;
	public String stopReasonStr;
}
