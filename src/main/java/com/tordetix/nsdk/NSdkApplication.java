/*
 * An Application that, during attachBaseContext, reads the same nsdk_config.properties as NSdk,
 * creates the class named by applicationProxy and hands it the whole config. It then forwards
 * attach, create, terminate and configuration changes to that proxy. Any failure during setup is
 * logged and leaves proxy null, after which the other callbacks only run the superclass code.
 */
package com.tordetix.nsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tordetix.nsdk.base.ApplicationProxy;
import com.tordetix.sdk.util.Logger;

import java.util.Map;

/**
 * 应用的 Application：创建 NSdk 配置中 applicationProxy 指定的渠道代理，并转发生命周期和配置
 */
public class NSdkApplication extends Application {
    private ApplicationProxy proxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            Map<String, String> config = NSdk.loadConfig(base);
            proxy = (ApplicationProxy) Class.forName(config.get("applicationProxy")).newInstance();
            // The config is set before onProxyAttachBaseContext, so the proxy already has it when
            // it is attached.
            proxy.setSdkConfig(config);
            proxy.onProxyAttachBaseContext(this, base);
        } catch (Exception e) {
            Logger.getInstance().error("application proxy", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (proxy != null) {
            proxy.onProxyCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (proxy != null) {
            proxy.onProxyTerminate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxy != null) {
            proxy.onProxyConfigurationChanged(this, newConfig);
        }
    }
}
