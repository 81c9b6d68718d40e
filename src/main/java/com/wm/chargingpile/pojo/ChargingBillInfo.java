/*
 * Serializable bill for one charging order: station, order number, equipment code, pay status,
 * balance, whether the account paid, total, rate, duration and fee breakdown. toString lists every
 * field, quoting the string ones.
 */
package com.wm.chargingpile.pojo;

import java.io.Serializable;

public class ChargingBillInfo implements Serializable {
	public String stationId;
	public String orderNo;
	public String equipmentCode;
	public int payStatus;
	public double balance;
	public boolean accountPay;
	public double totalMoney;
	public String stationName;
	public int chargeRate;
	public long duration;
	/**
	 * Electric fee and service fee are stored apart from totalMoney; nothing here checks that they
	 * add up.
	 */
	public double electricFee;
	public double electricCount;
	public double serviceFee;
	public String serviceTel;
	
	@Override
	public String toString() {
		return "ChargingBillInfo{" +
				"stationId='" + stationId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", equipmentCode='" + equipmentCode + '\'' +
				", payStatus=" + payStatus +
				", balance=" + balance +
				", accountPay=" + accountPay +
				", totalMoney=" + totalMoney +
				", stationName='" + stationName + '\'' +
				", chargeRate=" + chargeRate +
				", duration=" + duration +
				", electricFee=" + electricFee +
				", electricCount=" + electricCount +
				", serviceFee=" + serviceFee +
				", serviceTel='" + serviceTel + '\'' +
				'}';
	}
}
