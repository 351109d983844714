/*
 * Sends one JSON request to the server and hands the parsed reply to a subclass on the UI thread.
 * send() starts a background thread that runs run(), which reads the request's action field to
 * pick the endpoint through SdkEnvironment.url and posts the request text there. The result is
 * then posted back to the activity's UI thread. A non-200 status or an unparsable body is logged
 * and routed to onFailure, whose default shows the net_error toast. Subclasses supply
 * handleResponse and can throw JSONException to take the same failure path.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.util.HttpUtil;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.SdkEnvironment;
import com.tordetix.sdk.widget.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次服务器请求：request 为 JSON 请求体，按其 action 发往 SdkEnvironment.url(action)。
 * 请求在后台线程发送，应答在 UI 线程交给 handleResponse；请求失败或应答无法解析时提示 toast
 */
abstract class ResponseCallback implements Runnable {
    final Activity activity;
    final String request;

    ResponseCallback(Activity activity, String request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * Every call starts a fresh thread, so calling send twice posts the request twice.
     */
    void send() {
        new Thread(this, "yhsdk-request").start();
    }

    @Override
    public void run() {
        HttpUtil.HttpResponse response;
        try {
            // If the request text is not JSON or has no action field, no network call is made and
            // an empty response object goes to the UI step instead.
            response = HttpUtil.post(SdkEnvironment.url(new JSONObject(request).getString("action")), 10000, request);
        } catch (JSONException e) {
            response = new HttpUtil.HttpResponse();
        }
        final HttpUtil.HttpResponse answer = response;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-200 status is turned into a JSONException so that it shares the
                    // log-and-onFailure path with parse errors.
                    if (answer.code != 200) {
                        throw new JSONException("HTTP " + answer.code + " " + answer.body);
                    }
                    handleResponse(new JSONObject(answer.body));
                } catch (JSONException e) {
                    Logger.getInstance().error("request failed: " + request, e);
                    onFailure();
                }
            }
        });
    }

    /** 请求失败或应答无法解析 */
    protected void onFailure() {
        ToastHelper.getInstance().show(activity, LocalizedStrings.getInstance().getString(activity, "net_error"));
    }

    protected abstract void handleResponse(JSONObject response) throws JSONException;
}
