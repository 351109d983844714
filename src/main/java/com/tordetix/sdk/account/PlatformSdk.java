package com.tordetix.sdk.account;

import android.app.Activity;
import android.content.Context;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.widget.ToastHelper;
import com.tordetix.sdk.widget.ToolBarController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 平台状态、游戏的回调监听，以及发往 SDK 服务器的请求
 */
public class PlatformSdk {
    private static final PlatformSdk instance = new PlatformSdk();

    public YhCallbackListener<String> loginListener;
    public YhCallbackListener<String> payListener;
    public YhCallbackListener<String> accountSwitchListener;
    /** 游戏的 Activity，浮标显示在它的窗口上 */
    public Context currentActivity;
    public boolean loggedIn;
    public boolean exitDialogShowing;

    public static PlatformSdk getInstance() {
        return instance;
    }

    /**
     * 清除登录状态，游戏设置的监听保留
     */
    public void reset() {
        loggedIn = false;
        exitDialogShowing = false;
        currentActivity = null;
    }

    private static JSONObject request(String action) throws JSONException {
        return new JSONObject().put("action", action).put("appId", GlobalConfig.AppConfig.appId);
    }

    /**
     * 账号登录：成功后记录会话、关闭登录界面、显示浮标并以 200 回调账号信息
     */
    public void login(final Activity activity, CharSequence uid, CharSequence pwd) throws JSONException {
        JSONObject body = request("login").put("username", uid.toString()).put("password", pwd.toString());
        new ResponseCallback(activity, body.toString()) {
            @Override
            protected void handleResponse(JSONObject response) throws JSONException {
                if (response.getInt("code") != 0) {
                    ToastHelper.getInstance().show(activity, response.getString("msg"));
                    return;
                }
                loggedIn = true;
                GlobalConfig.deviceInfo.sid = response.getString("sid");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                if (currentActivity != null) {
                    ToolBarController.show(currentActivity);
                }
                loginListener.callback(200, new JSONObject().put("uid", response.getString("uid"))
                        .put("username", response.getString("username")).put("sid", response.getString("sid")).toString());
            }
        }.send();
    }

    /**
     * 上传接口接入检查报告
     */
    public void uploadReport(Activity activity, String data) {
        try {
            new ResponseCallback(activity, request("report").put("report", data).toString()) {
                @Override
                protected void handleResponse(JSONObject response) {
                    Logger.getInstance().info("report uploaded: " + response);
                }
            }.send();
        } catch (JSONException e) {
            Logger.getInstance().error("report", e);
        }
    }
}
