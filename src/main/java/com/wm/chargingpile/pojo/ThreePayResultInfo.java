/*
 * Flat set of payment order parameters, every one a String: merchant and app ids, URLs, trade
 * number, amounts, time window, charset and partner id. Amounts and times are kept as text, so
 * callers must parse them.
 */
package com.wm.chargingpile.pojo;

public class ThreePayResultInfo {
	public String memo;
	public String mchId;
	public String appId;
	public String deviceInfo;
	public String subMchId;
	public String bankCode;
	public String returnUrl;
	public String notifyUrl;
	public String outTradeNo;
	public String splitList;
	public String tradeAmount;
	public String orderStartTime;
	public String orderEndTime;
	public String tradeMemo;
	public String ext;
	public String currency;
	public String tradeType;
	public String tradeTime;
	public String tradeDate;
	public String subject;
	public String goodsName;
	public String ensureAmount;
	public String inputCharset;
	public String partnerId;
}
