/*
 * Checked error that NSdk throws for an unreadable config, a channel class that cannot be created,
 * or calls made before init.
 */
package com.tordetix.nsdk.exception;

public class NSdkException extends Exception {
    public NSdkException(String message) {
        super(message);
    }

    public NSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
