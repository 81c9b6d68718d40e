/*
 * User profile: id, account, birthday as a long, names, avatar, vehicle plate and model, money,
 * license photos with their audit status ints, and a tips flag.
 */
package com.wm.chargingpile.pojo;

public class WMUser {
	public String wmid;
	public String account;
	public long birthday;
	public String gender;
	public String realname;
	public String nickname;
	public String avatar;
	public String vehicle_plate;
	public String vehicle_model;
	public double money;
	public String pay_amount;
	public String vehicle_license_photo;
	public String driving_license_photo;
	public int driving_aud_status;
	public int vehicle_aud_status;
	public boolean showtips;
}
