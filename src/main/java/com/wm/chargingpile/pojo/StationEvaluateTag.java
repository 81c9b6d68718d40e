/*
 * Code and display name for one station evaluation tag.
 */
package com.wm.chargingpile.pojo;

public class StationEvaluateTag {
	public String code;
	public String name;
}
