/*
 * Computes the MD5 digest of the given bytes and returns it as 32 lowercase hex characters, two
 * for each digest byte.
 */
package com.tordetix.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：待签名文本的 MD5，小写十六进制
 */
public final class SignUtils {
    public static String sign(byte[] text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text)) {
                // Masking with 0xff widens the signed byte to 0..255, so byte -1 prints as ff and
                // not as a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
