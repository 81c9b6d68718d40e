/*
 * Brand entry with code, parent, name, initial and a list of model entries.
 */
package com.wm.chargingpile.pojo;

import java.util.ArrayList;

public class VehicleBrand {
	public String code;
	public String parent;
	public String name;
	public String initial;
	public ArrayList<VehicleModel> sub;
}
