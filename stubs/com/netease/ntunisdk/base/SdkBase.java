// Stand-in for NetEase UniSDK's channel base class: props, features, login state, the JF sauth
// values and the lifecycle hooks a channel overrides. The results a channel reports (finishInit,
// loginDone, logoutDone, checkOrderDone, exitDone, openExitViewFailed) are logged and kept in
// `done` where the game can read them.
package com.netease.ntunisdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SdkBase {
    private static final String TAG = "UniSDK Base";

    protected Context myCtx;
    protected boolean hasInit = false;
    private int loginStat = 0;
    private final Map<String, String> props = new HashMap<String, String>();
    private final Map<String, Boolean> features = new HashMap<String, Boolean>();
    public final Map<String, String> jfSauth = new HashMap<String, String>();
    public final List<String> done = new ArrayList<String>();

    public SdkBase(Context context) {
        myCtx = context;
    }

    private void report(String result) {
        Log.i(TAG, result);
        done.add(result);
    }

    public abstract String getChannel();

    public abstract String getSDKVersion();

    protected abstract String getUniSDKVersion();

    /** Runs the channel's init once; a channel that fails clears hasInit so it can run again. */
    public void ntInit(final OnFinishInitListener listener) {
        if (hasInit) {
            return;
        }
        hasInit = true;
        init(new OnFinishInitListener() {
            @Override
            public void finishInit(int code) {
                report("finishInit " + code);
                listener.finishInit(code);
            }
        });
    }

    public abstract void init(OnFinishInitListener listener);

    public abstract void login();

    public abstract void logout();

    public abstract void checkOrder(OrderInfo orderInfo);

    public abstract void upLoadUserInfo();

    public abstract String getLoginUid();

    public abstract String getLoginSession();

    public void setFloatBtnVisible(boolean isShow) {
    }

    public void openManager() {
    }

    public boolean openExitView() {
        return false;
    }

    public void ntOpenExitView() {
        openExitView();
    }

    public void exit() {
    }

    public String getPropStr(String key) {
        return getPropStr(key, "");
    }

    public String getPropStr(String key, String defaultValue) {
        String value = props.get(key);
        return value == null ? defaultValue : value;
    }

    public void setPropStr(String key, String value) {
        props.put(key, value);
    }

    public int getPropInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(props.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setFeature(String name, boolean on) {
        features.put(name, on);
    }

    public boolean hasFeature(String name) {
        return Boolean.TRUE.equals(features.get(name));
    }

    public void setLoginStat(int stat) {
        loginStat = stat;
    }

    public boolean hasLogin() {
        return loginStat > 0;
    }

    /** Clears the login's props and state. */
    public void resetCommonProp() {
        props.remove("UIN");
        props.remove("SESSION");
        loginStat = 0;
    }

    public void setJFSauth(String key, String value, boolean legacy) {
        jfSauth.put(key, value);
    }

    public void loginDone(int code) {
        report("loginDone " + code);
    }

    public void logoutDone(int code) {
        report("logoutDone " + code);
    }

    public void checkOrderDone(OrderInfo orderInfo) {
        report("checkOrderDone " + orderInfo.getOrderId() + " " + orderInfo.getOrderStatus());
    }

    public void exitDone() {
        report("exitDone");
    }

    public void openExitViewFailed() {
        report("openExitViewFailed");
    }

    public void sdkOnStart() {
    }

    public void sdkOnRestart() {
    }

    public void sdkOnResume() {
    }

    public void sdkOnPause() {
    }

    public void sdkOnStop() {
    }

    public void sdkOnNewIntent(Intent intent) {
    }

    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void sdkOnConfigurationChanged(Configuration newConfig) {
    }

    public void sdkOnBackPressed() {
    }
}
