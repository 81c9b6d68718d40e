/*
 * Snapshot of a charge query: station, connector, status, rate, order, start time and running
 * money and power totals.
 */
package com.wm.chargingpile.pojo;

public class ChargingQueryInfo {
	public String stationId;
	public String stationName;
	public String connectorId;
	//充电单状态
	public int chargeStatus;
	//充电模式状态
	public int chargeRate;
	public String orderNo;
	public long startTime;
	public double totalMoney;
	public double totalPower;
}
