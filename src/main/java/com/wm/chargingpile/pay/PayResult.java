/*
 * Keeps only the resultStatus entry of the raw map; a null map, or a map lacking that key, gives a
 * null status.
 */
package com.wm.chargingpile.pay;

import java.util.Map;

/**
 * Alipay's answer to PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled, ...).
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
