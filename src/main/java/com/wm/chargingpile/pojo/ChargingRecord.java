/*
 * One past charging record with station, rate, duration, power, amount paid, evaluation value and
 * flag, and creation and modify times.
 */
package com.wm.chargingpile.pojo;

public class ChargingRecord {
	public String orderNo;
	public String stationId;
	public String stationName;
	public int chargeRate;
	public int duration;
	public double totalPower;
	public double paymentAmount;
	public int evaluateValue;
	public long createTime;
	public long modifyTime;
	public String operatorName;
	public boolean isEvaluated;
}
