/*
 * Carries a payment type tag plus at most one result: the PayResult constructor fills alipayResult
 * and the BaseResp constructor fills wexinResult, leaving the other result field null. The
 * one-argument constructor sets only the type.
 */
package com.wm.chargingpile.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wm.chargingpile.pay.PayResult;

public class PayEvent {
    public static String WEIXIN = "weixin";
    public static String ALIPAY = "alipay";

    public PayEvent(String type) {
        this.type = type;
    }

    public PayEvent(String type, PayResult res) {
        this.type = type;
        this.alipayResult = res;
    }

    public PayEvent(String type, BaseResp res) {
        this.type = type;
        this.wexinResult = res;
    }

    public String type;
    public PayResult alipayResult;
    public BaseResp wexinResult;
}
