/*
 * One recharge entry: order number, times, paid amount, present amount and an over value.
 */
package com.wm.chargingpile.pojo;

public class RechargeRecord {
	public int id;
	public String order_no;
	public long modify_time;
	public long create_time;
	public double pay_money;
	public double present_money;
	public double over;
}
