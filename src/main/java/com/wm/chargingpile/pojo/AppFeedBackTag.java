/*
 * Pairs a code with a display name for a feedback tag.
 */
package com.wm.chargingpile.pojo;

public class AppFeedBackTag {
	public String code;
	public String name;
}
