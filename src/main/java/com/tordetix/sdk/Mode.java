/*
 * Run mode; GlobalConfig.mode starts as release.
 */
package com.tordetix.sdk;

/**
 * SDK 运行模式
 */
public enum Mode {
    debug, release
}
