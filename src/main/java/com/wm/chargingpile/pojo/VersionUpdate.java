/*
 * Update notice: integer version, a url, several texts, an integer is_forced flag and a type.
 */
package com.wm.chargingpile.pojo;

public class VersionUpdate {
	public int version;
	public String url;
	public String content;
	public int is_forced;
	public String channel;
	public String app;
	public String description;
	public String title;
	public int type;
}
