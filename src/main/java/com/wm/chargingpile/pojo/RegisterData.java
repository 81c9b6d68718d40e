/*
 * Wraps the token string as its only field.
 */
package com.wm.chargingpile.pojo;

public class RegisterData {
	public String token;
}
