/*
 * Turns a map zoom level into a scale-bar distance label, a coarser distance for lower zoom.
 */
package com.telrerix.tymap.lib;

public class MapScaleText {
    public static String getText(float scale) {
        // Each branch covers a half-open range [n, n+1); 12.5 falls under scale < 13 and gives
        // "2公里", and anything below 4, negatives included, gives "1000公里".
        if (scale < 4) {
            return "1000公里";
        } else if (scale < 5) {
            return "500公里";
        } else if (scale < 6) {
            return "200公里";
        } else if (scale < 7) {
            return "100公里";
        } else if (scale < 8) {
            return "50公里";
        } else if (scale < 9) {
            return "30公里";
        } else if (scale < 10) {
            return "20公里";
        } else if (scale < 11) {
            return "10公里";
        } else if (scale < 12) {
            return "5公里";
        } else if (scale < 13) {
            return "2公里";
        } else if (scale < 14) {
            return "1公里";
        } else if (scale < 15) {
            return "500米";
        } else if (scale < 16) {
            return "200米";
        } else if (scale < 17) {
            return "100米";
        } else if (scale < 18) {
            return "50米";
        } else if (scale < 19) {
            return "25米";
        }
        // Reached for 19 and above, and also for NaN, because every comparison with NaN is false.
        return "10米";

    }
}
