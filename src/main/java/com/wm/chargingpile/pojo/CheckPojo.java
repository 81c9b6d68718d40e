/*
 * Result of a check: a success flag and a message string.
 */
package com.wm.chargingpile.pojo;

public class CheckPojo {
	public boolean success;
	public String msg;
}
