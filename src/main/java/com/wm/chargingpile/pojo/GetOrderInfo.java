/*
 * Order number with a string order body and a WeChatPay object for WeChat payment.
 */
package com.wm.chargingpile.pojo;

public class GetOrderInfo {
	public String order_no;
	public String order_body;
	
	public WeChatPay wx_order_body;
}
