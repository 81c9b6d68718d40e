/*
 * Converts seconds to whole minutes by integer division: 119 gives 1.
 */
package com.wm.chargingpile.util;

public class TimeUtils {

    /**
     * 秒转分钟
     */
    public static int secondToMinute(int second){
        return second / 60;
    }
}
