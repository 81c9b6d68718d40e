/*
 * Model entry with the same code, parent, name and initial fields as a brand.
 */
package com.wm.chargingpile.pojo;

public class VehicleModel {
	public String code;
	public String parent;
	public String name;
	public String initial;
}
