/*
 * Single-method callback that NSdk uses to return a result code and data.
 */
package com.tordetix.nsdk;

/**
 * NSdk 结果回调：code 为结果码，response 为结果数据
 */
public interface NSdkListener<T> {
    void callback(int code, T response);
}
