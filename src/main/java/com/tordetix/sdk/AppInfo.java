/*
 * Game credentials passed to YhSDK.init; InitTask copies appId into GlobalConfig once init
 * succeeds.
 */
package com.tordetix.sdk;

/**
 * 游戏在 SDK 平台的应用信息
 */
public class AppInfo {
    public String appId;
    public String appKey;

    public AppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
