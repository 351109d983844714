/*
 * Callback that YhSDK and PlatformSdk use to report a code and a response.
 */
package com.tordetix.sdk;

/**
 * SDK 结果回调。结果码：初始化 0 成功；登录 200 成功、204 切换账号；支付 500 成功、501 失败、502 取消/未支付、
 * 503 关闭；退出 601 确定、602 取消
 */
public interface YhCallbackListener<T> {
    void callback(int code, T response);
}
