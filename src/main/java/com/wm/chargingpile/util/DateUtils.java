/*
 * Converts between date strings, epoch milliseconds and display strings, using SimpleDateFormat
 * with the device's default locale and time zone. The millisecond formatters treat 0 as "no value"
 * and return "--", which pairs with dateToLong returning 0 for empty or unparseable input.
 */
package com.wm.chargingpile.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */

public class DateUtils {

    /**
     * 格式化日期
     */
    public static String formatDate(String pattern, Date date){
        // Creates a new formatter per call, because SimpleDateFormat keeps mutable state and one
        // shared across threads could mix results.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    //日期转换成毫秒
    public static long dateToLong(String date, String pattern){
        long time = 0;
        if(!TextUtils.isEmpty(date)){
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            try {
                // Any parse error is swallowed and leaves time at 0, which the formatters below
                // display as "--".
                Date parse = sdf.parse(date);
                time = parse.getTime();
            } catch (Exception e) {
            }
        }
        return time;
    }

    /**
     * 毫秒转日期（yyyy.MM.dd）
     */
    public static String millisecondToDate(long millisecond){
        if(millisecond == 0){
            return "--";
        }else{
            return formatDate("yyyy.MM.dd", new Date(millisecond));
        }
    }

    /**
     * 毫秒转指定格式的日期
     */
    public static String millisecondToDate(long millisecond, String pattern){
        if(millisecond == 0 || TextUtils.isEmpty(pattern)){
            return "--";
        }else{
            return formatDate(pattern, new Date(millisecond));
        }
    }


    /**
     * 毫秒转小时（例子：3小时 8分）
     */
    public static String millisecondToHour(long millisecond){
        if(millisecond == 0){
            return "--";
        }else{
            // Whole days are dropped: 97,500,000 ms (27 h 5 min) leaves 11,100,000 ms, which
            // prints "3小时 5分 " with a trailing space.
            long remainder = millisecond % (1000 * 60 * 60 * 24);    //剩余的时间
            long hours = remainder / (1000 * 60 * 60);//剩余多少小时
            long minutes = (remainder % (1000 * 60 * 60)) / (1000 * 60);//剩余多少分
            return hours + "小时 " + minutes + "分 ";
        }
    }

    /**
     * 毫秒转时分秒（例子：01:50:55）
     */
    public static String millisecondToHMS(long ms){
        String hms = "";
        if(ms == 0){
            hms = "--";
        }else{
            // Sub-second milliseconds are truncated and hours do not wrap at 24. For 6,655,000 ms:
            // 6655 s gives 1 h with 3055 s left, which is 50 min 55 s, so the result is
            // "01:50:55". Totals of 100 h or more print three hour digits.
            long second = ms / 1000;
            // second / 3600 is already integer division on longs, so the Double round trip only
            // narrows the value to int.
            int hours = Double.valueOf(second / 3600).intValue();
            int restSeconds = Long.valueOf((second % 3600)).intValue();
            int seconds = Long.valueOf(restSeconds % 60).intValue();
            int minutes = Double.valueOf(restSeconds / 60).intValue();

            String strHours = (hours < 10 ? "0" : "") + hours;
            String strMinutes = (minutes < 10 ? "0" : "") + minutes;
            String strSeconds = (seconds < 10 ? "0" : "") + seconds;

            hms = String.format(Locale.getDefault(), "%s:%s:%s", strHours, strMinutes, strSeconds);
        }
        return hms;
    }

    //秒转时分秒（例子：2小时4分6秒）
    public static String secondToHMSCN(long second){
        String cn = "";
        if(second == 0){
            cn = "--";
        }else{
            // Same split as millisecondToHMS but without zero padding: 7446 s gives "2小时4分6秒".
            int hours = Double.valueOf(second / 3600).intValue();
            int restSeconds = Long.valueOf((second % 3600)).intValue();
            int seconds = Long.valueOf(restSeconds % 60).intValue();
            int minutes = Double.valueOf(restSeconds / 60).intValue();

            String strHours = hours +"";
            String strMinutes = minutes +"";
            String strSeconds = seconds + "";

            cn = String.format(Locale.getDefault(), "%s小时%s分%s秒", strHours, strMinutes, strSeconds);
        }
        return cn;
    }
}
