/*
 * Channel hook that NSdkApplication creates by reflection from the applicationProxy config key. It
 * receives setSdkConfig first, then the application callbacks in the order the process runs them.
 */
package com.tordetix.nsdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

/**
 * 渠道的 Application 代理，由 NSdkApplication 创建并转发生命周期
 */
public interface ApplicationProxy {
    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application);

    void onProxyTerminate(Application application);

    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    void setSdkConfig(Map<String, String> sdkConfig);
}
