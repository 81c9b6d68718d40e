package com.wm.chargingpile.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay order that the server signs for the app: the fields of a PayReq.
 */
public class WeChatPay {
	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	@SerializedName("package")
	public String appPackage;
	public String sign;

	/**
	 * True when a field that WeChat needs is missing, so the order can't be paid.
	 */
	public boolean selfInspection() {
		return TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid)
				|| TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp)
				|| TextUtils.isEmpty(appPackage) || TextUtils.isEmpty(sign);
	}
}
