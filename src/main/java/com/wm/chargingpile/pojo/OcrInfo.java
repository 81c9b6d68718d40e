/*
 * Recognition result: plate number, vehicle type, a number, a name and a success flag.
 */
package com.wm.chargingpile.pojo;

public class OcrInfo {
	public String plate_num;
	public String vehicle_type;
	public String num;
	public String name;
	public boolean success;
}
