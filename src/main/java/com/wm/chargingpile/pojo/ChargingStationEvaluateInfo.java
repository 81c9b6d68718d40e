/*
 * One user's evaluation of a station: name, avatar, tag, time and an integer satisfied flag.
 */
package com.wm.chargingpile.pojo;

public class ChargingStationEvaluateInfo {
	public String stationId;
	public String userName;
	public String avatar;
	public String tagCode;
	public String tagName;
	public long createTime;
	public int isSatisfy;
}
