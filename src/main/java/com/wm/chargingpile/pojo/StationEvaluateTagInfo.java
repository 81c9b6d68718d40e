/*
 * Station pictures string, satisfaction counts, and separate tag lists for satisfied and not
 * satisfied.
 */
package com.wm.chargingpile.pojo;

import java.util.ArrayList;

public class StationEvaluateTagInfo {
	public String pictures;
	public int satisfy;
	public int notSatisfy;
	public ArrayList<StationEvaluateTag> satisfyTags;
	public ArrayList<StationEvaluateTag> notSatisfyTags;
}
