/*
 * Rejects calls that come within MIN_INTERVAL of the last accepted one, using shared static state
 * behind a lock.
 */
package com.tordetix.sdk.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public final class ClickGuard {
    /** 两次调用的最短间隔（毫秒） */
    public static final long MIN_INTERVAL = 800;
    /**
     * Starting at half of Long.MIN_VALUE keeps now minus lastClick from overflowing, so the first
     * call is always accepted.
     */
    private static long lastClick = Long.MIN_VALUE / 2;

    /**
     * @return 距上次调用不足 MIN_INTERVAL 时为 true（本次不计入）
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected calls do not reset the timer, so tapping every 500 ms accepts a tap only once
        // each 800 ms has passed since the last accepted one.
        if (now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
