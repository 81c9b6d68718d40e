package com.wm.chargingpile.util;

/**
 * Conversions of the server's plain values.
 */
public class BaseTypeUtils {

    /**
     * The number in the text, 0 when it is empty or no number.
     */
    public static int string2int(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The charge rate's label: 1 fast, 2 slow.
     */
    public static String convertStationType(int chargeRate) {
        switch (chargeRate) {
            case 1:
                return "快充";
            case 2:
                return "慢充";
            default:
                return "";
        }
    }
}
