/*
 * Posts the init data to SdkEnvironment.url("init") on a background thread. Back on the main
 * thread it closes the progress dialog and turns the answer into exactly one listener call. The
 * code is 2 with the net_error text unless the HTTP status is 200 and the body parses; otherwise
 * it is the server's code. Only code 0 marks the SDK as initialized and records appId.
 */
package com.tordetix.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tordetix.sdk.util.HttpUtil;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.SdkEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化请求：后台发送签名后的初始化数据，完成后关闭进度框；服务器返回 code 0 时 SDK 已初始化并回调 0，
 * 否则回调服务器的 code（请求失败为 2）
 */
class InitTask extends AsyncTask<String, Void, HttpUtil.HttpResponse> {
    static final int CODE_REQUEST_FAILED = 2;

    private final YhSDK sdk;
    private final YhCallbackListener<String> listener;
    private final Context context;
    private final ProgressDialog dialog;
    private final AppInfo appInfo;

    InitTask(YhSDK sdk, YhCallbackListener<String> listener, Context context, ProgressDialog dialog, AppInfo appInfo) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
        this.appInfo = appInfo;
    }

    @Override
    protected HttpUtil.HttpResponse doInBackground(String... data) {
        // Only the first argument given to execute is sent.
        return HttpUtil.post(SdkEnvironment.url("init"), 10000, data[0]);
    }

    @Override
    protected void onPostExecute(HttpUtil.HttpResponse response) {
        dialog.dismiss();
        LocalizedStrings strings = LocalizedStrings.getInstance();
        // These defaults stand when the status is not 200 or the JSON has no code. For example, a
        // 500 response gives callback(2, net_error text).
        int code = CODE_REQUEST_FAILED;
        String msg = strings.getString(context, "net_error");
        if (response.code == 200) {
            try {
                JSONObject answer = new JSONObject(response.body);
                code = answer.getInt("code");
                msg = answer.optString("msg", strings.getString(context, "init_fail"));
            } catch (JSONException e) {
                Logger.getInstance().error("init answer " + response.body, e);
            }
        }
        // On code 0 the server's msg is replaced with the local init_success text.
        if (code == 0) {
            sdk.initialized = true;
            GlobalConfig.AppConfig.appId = appInfo.appId;
            msg = strings.getString(context, "init_success");
        }
        listener.callback(code, msg);
    }
}
