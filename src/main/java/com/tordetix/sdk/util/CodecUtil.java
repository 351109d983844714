/*
 * Standard Base64 through java.util.Base64 with no line breaks; decode throws
 * IllegalArgumentException on malformed text.
 */
package com.tordetix.sdk.util;

import java.util.Base64;

/**
 * 字节与文本之间的 Base64 编解码
 */
public final class CodecUtil {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
