package com.wm.chargingpile.util.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description : 摘要工具（密码以 MD5 发送）
 */
public class Encryption {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Encryption() {
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of text; null gives "" (no digest).
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // every Java runtime has MD5
            throw new IllegalStateException(e);
        }
    }
}
