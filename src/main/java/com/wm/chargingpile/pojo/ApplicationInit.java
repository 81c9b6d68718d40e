/*
 * Bundles startup settings: a hotline, feedback tags as a nested code-name class, several tip
 * texts and an integer return amount.
 */
package com.wm.chargingpile.pojo;

import java.util.List;

public class ApplicationInit {
	public String consumerHotline;
	public List<FeedBackTag> feedbackTagList;
	public String depositPromotionTips;
	public String editTips;
	public String completeTips;
	public String completeTipsHighlight;
	public int completeReturnMoney;
	
	public static class FeedBackTag{
		public String code;
		public String name;
	}
}
