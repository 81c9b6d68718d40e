/*
 * Wraps a single double money amount.
 */
package com.wm.chargingpile.pojo;

public class UserMoney {
	public double money;
}
