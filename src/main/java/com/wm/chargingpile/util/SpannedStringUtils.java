/*
 * Builds styled text: a nickname label whose asterisk is coloured and raised, a balance with
 * enlarged coloured digits followed by a unit, and a coloured debt phrase inside a message.
 * Styling failures are caught, so each method still returns its text with no styling or only part
 * of it.
 */
package com.wm.chargingpile.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import java.util.Locale;

public class SpannedStringUtils {

    public static SpannableString getNicknameSS(){
        SpannableString ss = new SpannableString("*昵称");
        try {
            // The range 0 to 1 covers only the leading asterisk.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C7010B")), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e){
            //NO-OP
        }
        return ss;
    }

    /**
     * 获取金额
     */
    public static SpannableStringBuilder getBalance(double balance){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Two decimals are kept: 12.5 becomes 12.50, five characters, drawn at twice the normal
        // size.
        String moneyStr = String.format(Locale.getDefault(), "%.2f", balance);
        try {
            SpannableString ss = new SpannableString(moneyStr);
            float mSize = 0;
            if (moneyStr.length() > 9) {
                // Each character beyond nine shrinks the scale by 0.2. For example, 123456789.00
                // has 12 characters, so mSize is 0.3 and the span scale is 2 - 0.6 = 1.4.
                mSize = (float) ((moneyStr.length() - 9) / 10.0);
            }
            //金额超过9位时按长度缩小字号
            ss.setSpan(new RelativeSizeSpan(2f - mSize * 2),
                    0, moneyStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C7000B")), 0, moneyStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
            ssb.append("  元");
        } catch (Exception e){
            // On failure the plain amount and unit are returned with no spans.
            ssb = new SpannableStringBuilder(String.format(Locale.getDefault(),"%s  元", moneyStr));
        }
        return ssb;
    }

    /**
     * 获取欠款部分
     */
    public static SpannableString getOweMoney(String content){
        SpannableString ss =new SpannableString(content);
        try {
            // The span starts at the first 欠款, or at 欠费 if that is absent. It runs through the
            // first closing parenthesis, with the full-width form checked before the ASCII one.
            int start = content.indexOf("欠款"); //会话欠款
            if (start == -1) {
                start = content.indexOf("欠费"); //订单欠费
            }

            int end = content.indexOf("）");
            if (end == -1) {
                end = content.indexOf(")");
            }

            //会话欠款/订单欠费 #C8000B
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C8000B")),  start,
                    end+1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }catch (Exception e){
            //NO-OP
        }
        // If neither word is found, a start of -1 makes setSpan throw, and the text comes back
        // uncoloured. A missing parenthesis gives an end of 0, which also throws unless the word
        // sits at index 0.
        return ss;
    }
}
