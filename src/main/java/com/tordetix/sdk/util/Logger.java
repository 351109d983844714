/*
 * Thin singleton wrapper over android.util.Log that writes every message under the YhSDK tag.
 */
package com.tordetix.sdk.util;

import android.util.Log;

/**
 * SDK日志，输出到 Logcat 的 "YhSDK" 标签
 */
public final class Logger {
    public static final String TAG = "YhSDK";
    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    /**
     * log and debug are identical; both write at debug level.
     */
    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passing the throwable makes Logcat print its stack trace after the message.
     */
    public void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
