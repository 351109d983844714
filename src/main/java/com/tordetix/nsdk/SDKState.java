/*
 * Channel state; NSdk's callbacks receive it but do not read it.
 */
package com.tordetix.nsdk;

/**
 * 渠道SDK状态
 */
public enum SDKState {
    Default, Inited, Logined
}
