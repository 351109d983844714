/*
 * Checks that a string is non-null and that its length lies within inclusive bounds; a null value
 * always fails.
 */
package com.tordetix.sdk.util;

/**
 * 输入校验
 */
public final class Validator {
    public static boolean isLengthInRange(String value, int min, int max) {
        // Both ends are inclusive: with min 4 and max 12, values of 4 or 12 characters pass and 3
        // or 13 fail.
        return value != null && value.length() >= min && value.length() <= max;
    }
}
