/*
 * Checked exception that carries only a message string.
 */
package com.tordetix.sdk.exception;

public class YhSDKException extends Exception {
    public YhSDKException(String message) {
        super(message);
    }
}
