/*
 * Mutable process-wide SDK state: run mode, device info (including the session sid stored at
 * login), the current order and the screen size. init copies the size from deviceInfo, so it gives
 * zeros unless deviceInfo was replaced beforehand.
 */
package com.tordetix.sdk;

import com.tordetix.sdk.account.DeviceInfo;

/**
 * SDK 全局配置
 */
public final class GlobalConfig {
    public static Mode mode = Mode.release;
    public static DeviceInfo deviceInfo = new DeviceInfo();
    public static OrderInfo orderInfo;
    public static final Screen screen = new Screen();

    public static class Screen {
        public int width;
        public int height;
    }

    public static class AppConfig {
        /**
         * Set by InitTask on success and sent with every PlatformSdk request.
         */
        public static String appId;
    }

    /**
     * 由设备信息初始化屏幕尺寸
     */
    public static void init() {
        screen.width = deviceInfo.screenWidth;
        screen.height = deviceInfo.screenHeight;
    }
}
