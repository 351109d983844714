/*
 * App credentials; NSdk.init copies both into the channel config map.
 */
package com.tordetix.nsdk.bean;

public class NSAppInfo {
    public String appId;
    public String appKey;
}
