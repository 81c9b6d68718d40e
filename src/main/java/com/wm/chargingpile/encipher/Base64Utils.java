/*
 * Wraps android.util.Base64 so that encoding and decoding both pass the NO_WRAP flag.
 */
package com.wm.chargingpile.encipher;

import android.util.Base64;

/**
 * @Description : Base64 编码（单行，无换行）
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
