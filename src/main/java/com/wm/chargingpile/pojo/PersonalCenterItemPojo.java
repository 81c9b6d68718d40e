/*
 * Menu item of icon resource id, label and target class, all set by the constructor.
 */
package com.wm.chargingpile.pojo;

public class PersonalCenterItemPojo {
	public int iconRes;
	public String name;
	public Class clazz;
	
	public PersonalCenterItemPojo(int iconRes, String name, Class clazz){
		this.iconRes = iconRes;
		this.name = name;
		this.clazz = clazz;
	}
}
