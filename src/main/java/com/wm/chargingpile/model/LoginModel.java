/*
 * Pairs a user record with a token string in one public-field holder.
 */
package com.wm.chargingpile.model;

import com.wm.chargingpile.pojo.WMUser;

public class LoginModel {
	public WMUser user;
	public String token;
}
