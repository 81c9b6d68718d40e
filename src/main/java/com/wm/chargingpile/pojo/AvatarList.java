/*
 * Wraps a list of avatar strings in a single public field.
 */
package com.wm.chargingpile.pojo;

import java.util.ArrayList;

public class AvatarList {
	public ArrayList<String> list;
}
