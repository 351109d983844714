/*
 * Eager singleton holding the SDK's login state, the game's listeners and the active pay screen,
 * with one method per server action. Each request is a JSON object started by request() with
 * action and appId, sent by a ResponseCallback subclass whose handleResponse receives the parsed
 * answer. Success is code 0 for login and pay, and status YHZHMM_000 for password reset and phone
 * account. Screens chain through openActivity, so a response usually opens the next YhSDKActivity
 * screen and finishes the current one.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.login.LayoutType;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.login.PayController;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.widget.ToastHelper;
import com.tordetix.sdk.widget.ToolBarController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 平台状态、游戏的回调监听，以及发往 SDK 服务器的请求
 */
public class PlatformSdk {
    private static final PlatformSdk instance = new PlatformSdk();

    /**
     * login calls loginListener without a null check, so it must be set before any login succeeds.
     */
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
        // appId stays null until InitTask succeeds, and org.json's put with a null value removes
        // the key, so earlier requests carry no appId.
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
                // A non-zero code shows the server message as a toast; the login screen stays
                // open, and no callback is made.
                if (response.getInt("code") != 0) {
                    ToastHelper.getInstance().show(activity, response.getString("msg"));
                    return;
                }
                loggedIn = true;
                GlobalConfig.deviceInfo.sid = response.getString("sid");
                // The result is set before finish so that it is delivered to the screen that
                // started this one.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                // The toolbar goes on the game's activity, not on the login screen that is
                // closing.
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
        // sid comes from the last login; before any login it is null and the key is left out.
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
                // Network failures reach the same failure display as a server error, with the
                // net_error text.
                controller.showFail(LocalizedStrings.getInstance().getString(activity, "net_error"));
            }
        }.send();
    }

    /** 普通支付 */
    public void pay(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws JSONException {
        // payType 0, with results going to the current payController field.
        sendPay(activity, order("pay", cpOrderId, uid, price, goodsName, 0), payController);
    }

    /** 第二种支付方式（PayController.payType） */
    public void payWithController(Activity activity, String cpOrderId, String uid, int price, String goodsName) throws JSONException {
        // The payType comes from PayController's static field.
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
        // Delegates to payWithController, so it sends the same payType.
        payWithController(activity, cpOrderId, uid, price, goodsName);
    }

    /** 充值卡支付 */
    public void payCard(Activity activity, String cpOrderId, String uid, int price, String goodsName,
                        String cardNo, String cardPwd, PayController controller) {
        try {
            // Uses the cardpay action with payType 4 and adds the card fields. A JSONException is
            // shown on the controller instead of being thrown.
            sendPay(activity, order("cardpay", cpOrderId, uid, price, goodsName, 4).put("cardNo", cardNo)
                    .put("cardPwd", cardPwd), controller);
        } catch (JSONException e) {
            controller.showFail(e.getMessage());
        }
    }

    /**
     * 打开 SDK 界面，extras 作为 Intent 参数
     */
    public void openActivity(Activity activity, LayoutType layoutType, Map<String, String> extras) {
        Intent intent = new Intent(activity, YhSDKActivity.class);
        // The enum name is what YhSDKActivity parses back with LayoutType.valueOf.
        intent.putExtra("layoutId", layoutType.toString());
        for (Map.Entry<String, String> e : extras.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        activity.startActivity(intent);
    }

    /** 结束界面的按钮：回到登录界面 */
    public void handleButtonClick(Activity activity) {
        // Empty extras give a plain login screen; the current screen is finished after the new one
        // is started.
        openActivity(activity, LayoutType.ACCOUNT_LOGIN_ACTIVITY, new HashMap<String, String>());
        activity.finish();
    }

    /** 找回密码：查询账号绑定的手机和邮箱 */
    public void findPwd(Activity activity, String account) throws JSONException {
        new FindPwdCallback(this, activity, request("findpwd").put("account", account).toString(), account).send();
    }

    /**
     * 找回方式界面的选项：action 为 phone 或 email，账号和联系方式取自该界面的 Intent
     */
    public void performAction(Context context, String action, Map<String, String> params) {
        // context must be an Activity, or the cast throws. action names the extra to read, so
        // phone reads the phone extra that findPwdTypeView listed.
        Activity activity = (Activity) context;
        String account = activity.getIntent().getStringExtra("account");
        String contract = activity.getIntent().getStringExtra(action);
        try {
            new FindPwdVcodeCallback(this, activity, request("findpwd_send").put("account", account)
                    .put("contract", contract).toString(), contract, account).send();
        } catch (JSONException e) {
            Logger.getInstance().error("findpwd_send", e);
        }
    }

    /** 以验证码重设密码，成功后打开结束界面 */
    public void resetPwd(final Activity activity, String account, String contract, String code, String password)
            throws JSONException {
        new ResponseCallback(activity, request("findpwd_reset").put("account", account).put("contract", contract)
                .put("code", code).put("password", password).toString()) {
            @Override
            protected void handleResponse(JSONObject response) throws JSONException {
                // On success, opens the finish screen with the findpwd_phone_finish text key and
                // closes this screen; any other status shows the server message.
                if ("YHZHMM_000".equals(response.getString("status"))) {
                    Map<String, String> doNext = new HashMap<String, String>();
                    doNext.put("findpwd_finish", "findpwd_phone_finish");
                    openActivity(activity, LayoutType.FIND_PWD_FINISH_ACTIVITY, doNext);
                    activity.finish();
                } else {
                    ToastHelper.getInstance().show(activity, response.getString("msg"));
                }
            }
        }.send();
    }

    /** 手机号验证：发送验证码 */
    public void phoneVerify(Activity activity, String phone) throws JSONException {
        new PhoneVerifyCallback(this, activity, request("phone_send").put("phone", phone).toString(), phone).send();
    }

    /** 手机号验证：提交验证码 */
    public void phoneLogin(Activity activity, String phone, String code) throws JSONException {
        new PhoneLoginCallback(this, activity, request("phone_verify").put("phone", phone).put("code", code)
                .toString(), phone, code).send();
    }

    /** 取验证过的手机号的账号，显示账号和密码 */
    void phoneAccount(final Activity activity, String phone, String code) {
        try {
            new ResponseCallback(activity, request("phone_account").put("phone", phone).put("code", code).toString()) {
                @Override
                protected void handleResponse(JSONObject response) throws JSONException {
                    if ("YHZHMM_000".equals(response.getString("status"))) {
                        new LoginData(PlatformSdk.this, activity, response.getString("username"),
                                response.getString("password")).show();
                    } else {
                        ToastHelper.getInstance().show(activity, response.getString("msg"));
                    }
                }
            }.send();
        } catch (JSONException e) {
            Logger.getInstance().error("phone_account", e);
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
                    // The response is only logged; nothing is reported back to the caller.
                    Logger.getInstance().info("report uploaded: " + response);
                }
            }.send();
        } catch (JSONException e) {
            Logger.getInstance().error("report", e);
        }
    }
}
