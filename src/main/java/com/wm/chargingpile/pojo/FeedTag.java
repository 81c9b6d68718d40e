/*
 * Code and name tag whose toString returns only the name, which is null when name is unset.
 */
package com.wm.chargingpile.pojo;

public class FeedTag {
	public String code;
	public String name;
	
	@Override
	public String toString() {
		return name;
	}
}
