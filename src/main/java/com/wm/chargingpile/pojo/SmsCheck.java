/*
 * Phone, integer type and code for checking an SMS code.
 */
package com.wm.chargingpile.pojo;

public class SmsCheck {
	public String phone;
	public int type;
	public String code;
}
