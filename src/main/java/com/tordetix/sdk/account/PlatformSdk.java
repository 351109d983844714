package com.tordetix.sdk.account;

import android.app.Activity;
import android.content.Context;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.login.PayController;
import com.tordetix.sdk.util.LocalizedStrings;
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
    /** 当前的支付界面 */
    public PayController payController;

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

    private static JSONObject order(String action, String cpOrderId, String uid, int price, String goodsName, int payType)
            throws JSONException {
        return request(action).put("sid", GlobalConfig.deviceInfo.sid).put("cpOrderId", cpOrderId).put("uid", uid)
                .put("price", price).put("goodsName", goodsName).put("payType", payType);
    }

    /**
     * 发送支付订单；H5 订单（payType 3）由 CheckOderManager 查询支付状态，其余按服务器的 status 显示结果
     */
    private void sendPay(final Activity activity, final JSONObject order, final PayController controller) {
        new ResponseCallback(activity, order.toString()) {
            @Override
            protected void handleResponse(JSONObject response) throws JSONException {
                if (response.getInt("code") != 0) {
                    controller.showFail(response.getString("msg"));
                } else if (order.getInt("payType") == 3) {
                    controller.queryPayState(response.getString("orderNo"));
                } else {
                    boolean paid = "SUCCESS".equals(response.getString("status"));
                    controller.showResult(paid ? 500 : 502,
                            LocalizedStrings.getInstance().getString(activity, paid ? "pay_success" : "pay_unpaid"));
                }
            }

            @Override
            protected void onFailure() {
                controller.showFail(LocalizedStrings.getInstance().getString(activity, "net_error"));
            }
        }.send();
    }

    /** 普通支付 */
    public void pay(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws JSONException {
        sendPay(activity, order("pay", cpOrderId, uid, price, goodsName, 0), payController);
    }

    /** 第二种支付方式（PayController.payType） */
    public void payWithController(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws JSONException {
        sendPay(activity, order("pay", cpOrderId, uid, price, goodsName, PayController.payType), payController);
    }

    /** H5 支付：查询结果返回前界面忙 */
    public void pay(Activity activity, String cpOrderId, String uid, int price, String goodsName, PayController controller)
            throws JSONException {
        controller.busy = true;
        sendPay(activity, order("pay", cpOrderId, uid, price, goodsName, 3), controller);
    }

    /** 第四种支付方式（PayController.payType） */
    public void payAlternate(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws JSONException {
        payWithController(activity, cpOrderId, uid, price, goodsName);
    }

    /** 充值卡支付 */
    public void payCard(Activity activity, String cpOrderId, String uid, int price, String goodsName,
                        String cardNo, String cardPwd, PayController controller) {
        try {
            sendPay(activity, order("cardpay", cpOrderId, uid, price, goodsName, 4).put("cardNo", cardNo)
                    .put("cardPwd", cardPwd), controller);
        } catch (JSONException e) {
            controller.showFail(e.getMessage());
        }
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
