/*
 * Phone number plus an integer type for an SMS send request.
 */
package com.wm.chargingpile.pojo;

public class SendSms {
	public String phone;
	public int type;
}
