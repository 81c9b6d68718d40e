/*
 * Latitude and longitude as a pair of doubles.
 */
package com.wm.chargingpile.pojo;

public class Location {
	public double lat;
	public double lon;
}
