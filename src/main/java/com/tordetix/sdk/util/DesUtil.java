/*
 * Wraps javax.crypto DES for strings and bytes. encrypt converts key and text to UTF-8 bytes,
 * encrypts them with encryptBytes and encodes the result with CodecUtil. decrypt reverses this by
 * decoding with CodecUtil, decrypting and building a String. Each call creates and initialises its
 * own Cipher, so the methods share no state.
 */
package com.tordetix.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {

    private static String ALGORITHM = "DES";
    private static String CHARSET = "UTF-8";

    public static String encrypt(final String key, final String data)
            throws Exception {
        return CodecUtil.encode(encryptBytes(key.getBytes(CHARSET), data.getBytes(CHARSET)));
    }

    public static byte[] encryptBytes(final byte[] key, final byte[] data)
            throws Exception {
        SecretKeySpec secKey = new SecretKeySpec(key, ALGORITHM);
        // Both directions request the same bare "DES" transformation, so encryption and decryption
        // use the provider's same default mode and padding.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secKey);
        return cipher.doFinal(data);
    }

    public static String decrypt(final String key, final String data)
            throws Exception {
        return new String(decryptBytes(key.getBytes(CHARSET), CodecUtil.decode(data)));
    }

    public static byte[] decryptBytes(final byte[] key, final byte[] data)
            throws Exception {
        SecretKeySpec secKey = new SecretKeySpec(key, ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secKey);
        return cipher.doFinal(data);
    }

}
