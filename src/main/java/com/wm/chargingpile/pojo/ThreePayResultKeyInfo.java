/*
 * String-only subset of the payment parameters that adds a version field and omits return URL,
 * split list, end time, currency and several other fields.
 */
package com.wm.chargingpile.pojo;

public class ThreePayResultKeyInfo {
	public String version;
	public String notifyUrl;
	public String tradeType;
	public String deviceInfo;
	public String subject;
	public String appId;
	public String mchId;
	public String memo;
	public String inputCharset;
	public String subMchId;
	public String tradeAmount;
	public String outTradeNo;
	public String tradeTime;
	public String tradeDate;
	public String partnerId;
	public String bankCode;
	public String orderStartTime;
}
