/*
 * Carries a state code, its description, a success flag and a boolean data value.
 */
package com.wm.chargingpile.pojo;

public class AccountPayResultInfo {
	public int stateCode;
	public String stateDesc;
	public boolean success;
	public boolean data;
}
