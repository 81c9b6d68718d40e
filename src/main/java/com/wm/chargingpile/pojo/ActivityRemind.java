/*
 * Holds a title, content text and an integer type for a reminder.
 */
package com.wm.chargingpile.pojo;

public class ActivityRemind {
	public String title;
	public String content;
	public int type;
}
