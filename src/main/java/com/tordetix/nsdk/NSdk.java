/*
 * A process-wide singleton that loads the channel configuration from assets, creates the class
 * named by channelClass and routes the game's calls to it. The channel reports back through the
 * on...Callback methods, and each of those hands the result to the listener the game passed for
 * that operation. init must succeed before login, pay or exit, which throw NSdkException while
 * there is no channel; the other calls are skipped silently. Each listener field keeps only the
 * latest listener, so a second login replaces the first one's listener.
 */
package com.tordetix.nsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.tordetix.nsdk.base.BaseNSdk;
import com.tordetix.nsdk.base.NSExtComponent;
import com.tordetix.nsdk.base.NSdkLifecycle;
import com.tordetix.nsdk.bean.NSAppInfo;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.exception.NSdkException;
import com.tordetix.sdk.util.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 聚合SDK入口：按配置 nsdk_config.properties 创建渠道实现，并把渠道结果回调给游戏。
 * 结果码：10/11 初始化，20/21/22 登录，30-35 支付，50 退出，60 注销/切换账号
 */
public final class NSdk {
    /**
     * The same asset is read again by NSdkApplication, so both see one configuration.
     */
    public static final String CONFIG_ASSET = "nsdk_config.properties";
    /** 渠道没有支付结果回调时返回的结果码 */
    public static final int PAY_NO_CALLBACK = 35;

    /**
     * Created lazily; getInstance is synchronized so that concurrent first calls share one object.
     */
    private static NSdk instance;

    private final Logger log = Logger.getInstance();
    /**
     * Null until the first init. After that it is reused by later inits, and it also carries appId
     * and appKey into the channel.
     */
    private Map<String, String> config;
    private BaseNSdk channel;
    private NSdkListener<String> initListener;
    private NSdkListener<NSLoginResult> loginListener;
    private NSdkListener<String> accountSwitchListener;
    private NSdkListener<Void> exitListener;

    private NSdk() {
    }

    public static synchronized NSdk getInstance() {
        if (instance == null) {
            instance = new NSdk();
        }
        return instance;
    }

    /**
     * 读取 assets 中的 NSdk 配置
     */
    public static Map<String, String> loadConfig(Context context) throws NSdkException {
        Properties p = new Properties();
        // Read as UTF-8 so that non-ASCII values survive. Any failure, including a missing asset,
        // becomes an NSdkException that keeps the cause.
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            p.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            throw new NSdkException("cannot read " + CONFIG_ASSET, e);
        }
        // Returns a new mutable HashMap on each call, which init relies on when it adds appId and
        // appKey.
        Map<String, String> map = new HashMap<String, String>();
        for (String key : p.stringPropertyNames()) {
            map.put(key, p.getProperty(key));
        }
        return map;
    }

    public void init(Activity activity, NSAppInfo appInfo, NSdkListener<String> listener) throws NSdkException {
        initListener = listener;
        // The config is loaded only once. A repeated init reuses it, overwrites appId and appKey,
        // and creates a new channel instance.
        if (config == null) {
            config = loadConfig(activity);
        }
        config.put("appId", appInfo.appId);
        config.put("appKey", appInfo.appKey);
        try {
            // The class needs a public no-argument constructor. A missing channelClass key makes
            // Class.forName(null) throw NullPointerException, which is caught here and reported as
            // an NSdkException.
            channel = (BaseNSdk) Class.forName(config.get("channelClass")).newInstance();
        } catch (Exception e) {
            throw new NSdkException("cannot create channel " + config.get("channelClass"), e);
        }
        // attach comes before channel.init, so a channel that reports during init already has its
        // NSdk.
        channel.attach(this);
        log.debug("NSdk init channel " + getChannel() + " " + getSdkVersion());
        channel.init(activity, config);
    }

    public String getChannel() {
        return config == null ? null : config.get("channel");
    }

    public String getSdkVersion() {
        return config == null ? null : config.get("version");
    }

    private BaseNSdk channel() throws NSdkException {
        if (channel == null) {
            throw new NSdkException("NSdk is not initialized");
        }
        return channel;
    }

    public void login(Activity activity, NSdkListener<NSLoginResult> listener) throws NSdkException {
        // The listener is stored before login starts, so a callback made during channel.login
        // still finds it.
        loginListener = listener;
        channel().login(activity);
    }

    public void setAccountSwitchListener(NSdkListener<String> listener) {
        accountSwitchListener = listener;
    }

    public void accountSwitch(Activity activity) {
        if (channel != null) {
            channel.accountSwitch(activity);
        }
    }

    /**
     * 渠道支付没有结果回调，订单交给渠道后即以 35 回调，由服务端确认到账
     */
    public void pay(Activity activity, NSPayInfo payInfo, NSdkListener<String> listener) throws NSdkException {
        // The listener is called on the caller's thread as soon as the channel accepts the order,
        // before any payment happens. Code 35 carries the order number from BaseNSdk.pay, and the
        // server is left to confirm payment.
        String outTradeNo = channel().pay(activity, payInfo);
        listener.callback(PAY_NO_CALLBACK, outTradeNo);
    }

    public void exit(Activity activity, NSdkListener<Void> listener) throws NSdkException {
        // The channel is fetched first, so calling exit before init throws without replacing
        // exitListener.
        BaseNSdk c = channel();
        exitListener = listener;
        c.exit(activity);
    }

    public void submitGameInfo(Activity activity, NSRoleInfo role) {
        // Only channels that provide an NSExtComponent receive role data; for the others this does
        // nothing.
        NSExtComponent ext = channel == null ? null : channel.getNSExtComponent();
        if (ext != null) {
            ext.submitLoginGameRole(activity, role);
        }
    }

    public void showToolBar(Activity activity) {
        if (channel != null) {
            channel.showToolBar(activity);
        }
    }

    public void hideToolBar(Activity activity) {
        if (channel != null) {
            channel.hideToolBar(activity);
        }
    }

    public void platform(Activity activity) {
        if (channel != null) {
            channel.platform(activity);
        }
    }

    // ----- 渠道回调 -----

    public void onInitCallback(int code, String msg, SDKState newState) {
        // newState is not used. If no listener is set, the result is dropped.
        if (initListener != null) {
            initListener.callback(code, msg);
        }
    }

    public void onLoginCallback(int code, NSLoginResult result, SDKState newState) {
        if (loginListener != null) {
            loginListener.callback(code, result);
        }
    }

    public void onAccountSwitchCallBack(int code, String msg) {
        if (accountSwitchListener != null) {
            accountSwitchListener.callback(code, msg);
        }
    }

    public void onExitCallBack(int code, Void response) {
        if (exitListener != null) {
            exitListener.callback(code, response);
        }
    }

    // ----- 生命周期 -----

    private NSdkLifecycle lifecycle() {
        // Channels that do not implement NSdkLifecycle receive no lifecycle events. Each forwarder
        // below calls this twice, and both calls return the same object because nothing changes
        // channel between them.
        return channel instanceof NSdkLifecycle ? (NSdkLifecycle) channel : null;
    }

    public void onStart(Activity activity) {
        if (lifecycle() != null) lifecycle().onStart(activity);
    }

    public void onRestart(Activity activity) {
        if (lifecycle() != null) lifecycle().onRestart(activity);
    }

    public void onResume(Activity activity) {
        if (lifecycle() != null) lifecycle().onResume(activity);
    }

    public void onPause(Activity activity) {
        if (lifecycle() != null) lifecycle().onPause(activity);
    }

    public void onStop(Activity activity) {
        if (lifecycle() != null) lifecycle().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (lifecycle() != null) lifecycle().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (lifecycle() != null) lifecycle().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (lifecycle() != null) lifecycle().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (lifecycle() != null) lifecycle().onConfigurationChanged(activity, newConfig);
    }

    public void onBackPressed(Activity activity) {
        if (lifecycle() != null) lifecycle().onBackPressed(activity);
    }
}
