package com.wm.chargingpile.encipher;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * @Description : RSA 公钥加密（短信 v2 接口的 data 参数）
 * The public key of the server's key pair (RSA 1024, X.509, Base64); the server keeps the private key.
 */
public class RSAUtils {

    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCop2pd5yeFrhu8ztSF17on1GuL+oCy0aFTUOuYPo24RzItclmxnb6epK3VsFcQWahMDCbCnsE3EM6ndv7yVUBgcPETp9nGIOPq9w9ZhqoxjhTBGQdb7Driv4EwNkolHAdKTEIlYJGXtCYoZd0eptj7mV6GnJHlHR7WqINFrRe9AQIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    // a 1024-bit key with PKCS#1 padding takes at most 128 - 11 bytes a block
    private static final int MAX_ENCRYPT_BLOCK = 117;

    private RSAUtils() {
    }

    public static byte[] encryptByPublicKey(byte[] data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Utils.decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
        }
        return out.toByteArray();
    }
}
