/*
 * Loads the server base address once from a properties file in assets, and builds endpoint URLs by
 * appending the action name. init must succeed before url is used.
 */
package com.tordetix.sdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK 运行环境：服务器地址取自 assets/yhsdk.properties 的 server
 */
public final class SdkEnvironment {
    public static final String SETTINGS_ASSET = "yhsdk.properties";
    public static String serverUrl;

    public static void init(Context context) {
        // Returns early on a null context or once serverUrl is set, so later calls never reread
        // the file; after a failed read, the next call tries again.
        if (context == null || serverUrl != null) {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
            p.load(in);
            // A file without the server key leaves serverUrl null, which allows a later init call
            // to try again.
            serverUrl = p.getProperty("server");
        } catch (Exception e) {
            Logger.getInstance().error("cannot read " + SETTINGS_ASSET, e);
        }
    }

    /** 接口地址：服务器地址/action */
    public static String url(String action) {
        return serverUrl + "/" + action;
    }
}
