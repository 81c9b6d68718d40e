/*
 * One deposit promotion rule pairing integer payMoney and realMoney amounts under an id.
 */
package com.wm.chargingpile.pojo;

public class DepositPromotion {
	public int id;
	public int payMoney;
	public int realMoney;
}
