/*
 * Wraps the game-facing entry points of the SDK in one lazily created singleton. init validates
 * its input, builds a signed JSON request from device data and hands it to InitTask. login,
 * account switching and payment open YhSDKActivity with a "layoutId" extra. The lifecycle hooks
 * record their call names in SdkPrefs and show or hide the toolbar. State is shared through the
 * GlobalConfig statics, the PlatformSdk singleton (listeners, current activity, login flag) and
 * the initialized flag, which this class only ever sets to false; login and payment refuse to run
 * until it is true.
 */
package com.tordetix.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordetix.sdk.account.DeviceInfo;
import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.bean.YhRoleInfo;
import com.tordetix.sdk.exception.YhSDKException;
import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.util.ClickGuard;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.SdkEnvironment;
import com.tordetix.sdk.util.SdkPrefs;
import com.tordetix.sdk.util.SignUtils;
import com.tordetix.sdk.widget.SdkDialogManager;
import com.tordetix.sdk.widget.ToastHelper;
import com.tordetix.sdk.widget.ToolBarController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供游戏接入YY SDK能力的接口类
 */
public final class YhSDK {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static YhSDK instance = null;
    // SDK是否初始化
    boolean initialized = false;
    // 本地化字符串工具类
    LocalizedStrings localizedStrings = null;
    /**
     * Held so every method logs through the same Logger instance without looking it up again.
     */
    Logger sdkLogger = null;


    /**
     * Private, so getInstance is the only way to get an object; the two helpers are fetched once
     * here and reused by all methods.
     */
    private YhSDK() {
        localizedStrings = LocalizedStrings.getInstance();
        sdkLogger = Logger.getInstance();
    }

    /**
     * 检查回调监听对象
     */
    private void checkNullListener(Context context,
                                   YhCallbackListener<?> listener)
            throws YhSDKException {
        // The context is checked before the listener, so with both null the caller gets the
        // "context_is_null" message.
        if (context == null) {
            throw new YhSDKException(localizedStrings.getString(context, "context_is_null"));
        }

        if (listener == null) {
            throw new YhSDKException(localizedStrings.getString(context, "listener_is_null"));
        }
    }

    /**
     * @return YhSDK 实例
     */
    public static synchronized YhSDK getInstance() {
        // getInstance is synchronized, so two threads calling it first at the same time still
        // share one instance.
        if (instance == null) {
            instance = new YhSDK();
        }
        return instance;
    }

    /**
     * 设置 SDK 运行模式
     *
     * @param mode 模式枚举
     */
    public void setSdkMode(final Mode mode) {
        // 为 null 时不改变当前模式
        if (mode != null) {
            // GlobalConfig.mode is static, so the mode applies process-wide.
            GlobalConfig.mode = mode;
        }
    }

    /**
     * 执行初始化方法
     *
     * @param context
     * @param appInfo
     * @param listener
     * @throws YhSDKException
     */
    public void init(final Context context, AppInfo appInfo,
                     YhCallbackListener<String> listener)
            throws YhSDKException {

        // The environment setup, the prefs record and the PlatformSdk reset run before any
        // validation, so they happen even when init then throws.
        sdkLogger.log("[ init ] 初始化状态：" + initialized);
        SdkEnvironment.init(context);
        SdkPrefs.getInstance().saveString("init", "init", context);

        // The reset runs on every init call, including when the SDK is already initialized.
        PlatformSdk.getInstance().reset();

        // 检查监听对象是否为空
        checkNullListener(context, listener);

        // The check runs after checkNullListener, so a null listener is reported before a null
        // appInfo.
        if (appInfo == null) {
            throw new YhSDKException(localizedStrings.getString(context, "init_appinfo_is_null"));
        }

        // 已初始化
        if (initialized) {
            // On a repeat call, code 0 is reported at once and no request is sent.
            listener.callback(0, localizedStrings.getString(context, "init_success"));
        } else {
            // Offline, the listener gets code 1 and the method returns before device info is read
            // or the progress dialog is shown.
            if (!DeviceInfo.isNetworkAvailable(context)) {
                listener.callback(1, localizedStrings.getString(context, "net_unavailable"));
                return;
            }

            // 初始化全局设备信息及配置
            GlobalConfig.deviceInfo = DeviceInfo.getDeviceInfo(context);
            GlobalConfig.init();

            // dialog 始化
            ProgressDialog pd = ProgressDialog.show(context, "",
                    localizedStrings.getString(context, "init_progress"), true, false);

            // ip, mac and imei come from the deviceInfo assigned just above, so these reads depend
            // on that assignment running first.
            String appId = appInfo.appId;
            String packageName = context.getPackageName();
            // The fixed type value is placed both in the signed string and in the JSON payload.
            int type = 4;
            String ip = GlobalConfig.deviceInfo.ip;
            String mac = GlobalConfig.deviceInfo.mac;
            String imei = GlobalConfig.deviceInfo.imei;

            // Builds the signing input as key=value pairs joined by "&" in a fixed order, then
            // "||" and the appKey, e.g.
            // "appId=A&type=4&packageName=P&version=2.3.0&ip=I&mac=M&imei=E||K". A null field
            // appears as the text "null". The appKey is signed but never sent, so the fields and
            // order here must stay in step with the JSON built below.
            StringBuilder sb = new StringBuilder();
            sb.append("appId=").append(appId);
            sb.append("&type=").append(type);
            sb.append("&packageName=").append(packageName);
            sb.append("&version=").append("2.3.0");
            sb.append("&ip=").append(ip);
            sb.append("&mac=").append(mac);
            sb.append("&imei=").append(imei);
            sb.append("||").append(appInfo.appKey);

            // getBytes() uses the platform default charset.
            String sign = SignUtils.sign(sb.toString().getBytes());

            //初始化 start 初始化协议封装
            JSONObject ret = new JSONObject();
            // A JSONException while filling the payload is turned into a "param_error"
            // YhSDKException.
            try {
                ret.put("appId", appId);
                ret.put("type", type);
                ret.put("packageName", packageName);
                ret.put("version", "2.3.0");
                ret.put("ip", ip);
                ret.put("mac", mac);
                ret.put("imei", imei);
                ret.put("sign", sign);
            } catch (JSONException e) {
                throw new YhSDKException(localizedStrings.getString(context, "param_error"));
            }
            String data = ret.toString();
            // The request is handed to InitTask together with the progress dialog, the listener
            // and appInfo; on this path init itself never calls the listener.
            new InitTask(YhSDK.this, listener, context, pd, appInfo).execute(data);
            // 初始化 end
        }
    }

    /**
     * 启动 SDK登录界面 方法
     *
     * @param context
     * @param listener
     * @throws YhSDKException
     */
    public void login(final Context context, YhCallbackListener<String> listener)
            throws YhSDKException {

        // A rapid repeat call returns silently, without an exception or a callback.
        if (ClickGuard.isFastClick()) {
            return;
        }


        SdkPrefs.getInstance().saveString("login", "login", context);

        sdkLogger.log("[ yhsdk登录 ] 初始换状态：" + initialized);

        // 未执行初始化方法
        if (!initialized) {
            // login requires a completed init and throws instead of calling back.
            throw new YhSDKException(localizedStrings.getString(context, "sdk_not_init"));
        }

        // 检查监听对象是否为空
        if (PlatformSdk.getInstance().loginListener == null) {
            // A listener is only required when none was stored earlier; passing null later keeps
            // the previously stored login listener.
            checkNullListener(context, listener);
        }

        // 登录 start
        PlatformSdk.getInstance().loginListener = listener == null ? PlatformSdk.getInstance()
                .loginListener : listener;
        // The calling context is remembered in PlatformSdk as the current activity.
        PlatformSdk.getInstance().currentActivity = context;

        // The context must be an Activity, because it is cast for startActivityForResult; the same
        // request code, 101, is used by accountSwitch.
        Intent intent = new Intent(context, YhSDKActivity.class);
        intent.putExtra("layoutId", LayoutType.ACCOUNT_LOGIN_ACTIVITY.toString());
        ((Activity) context).startActivityForResult(intent,
                101);

        // 登录 end
    }

    /**
     * 支付方法
     * 参数：OrderInfo 支付订单参数对象
     * listener 支付成功或失败的回调监听
     */

///////////////////////////////////////////////// 支付接入 start S////////////////////////////////////

    public void startTestPay(final Context context,
                             OrderInfo orderInfo,
                             final YhCallbackListener<String> listener) throws YhSDKException {

        // Runs the same checks as startPay, but after them shows an order dialog through
        // SdkDialogManager instead of opening the pay screen, and it stores neither the order nor
        // the listener.
        if (ClickGuard.isFastClick()) {
            return;
        }
        SdkPrefs.getInstance().saveString("pay", "Pay", context);

        sdkLogger.log("[ 支付 ] 初始化状态：" + initialized);
        // 未执行init方法
        if (!initialized) {
            throw new YhSDKException(localizedStrings.getString(context, "sdk_not_init"));
        }

        if (context == null) {
            throw new YhSDKException(localizedStrings.getString(context, "context_is_null"));
        }

        // The order fields are checked in this order, and the first failure throws its own
        // localized message.
        String cpOrderId = orderInfo.cpOrderId;
        String uid = orderInfo.uid;
        String goodsName = orderInfo.goodsName;
        double realPrice = orderInfo.price;
        String gameName = orderInfo.gameName;


        if (TextUtils.isEmpty(cpOrderId)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_cporderid_is_null"));
        }

        if (TextUtils.isEmpty(uid)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_uid_is_null"));
        }

        if (TextUtils.isEmpty(goodsName)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_goodsname_is_null"));
        }

        // The price must be above zero, so 0 or a negative price is rejected.
        if (realPrice <= 0) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_price_value_exception"));
        }

        if (TextUtils.isEmpty(gameName)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_gamename_is_null"));
        }

        // 未登录 start
        if (TextUtils.isEmpty(GlobalConfig.deviceInfo.sid)) {
            // An empty session id counts as not logged in: the method shows a toast and returns
            // without calling the listener.
            ToastHelper.getInstance().show(context, localizedStrings.getString(context, "pay_nologin"));
            return;
        }
        // 未登录 end

        // 支付监听对象为空 start
        if (listener == null) {
            // A null listener is caught only after all order checks pass, and it gets a fixed,
            // non-localized toast instead of an exception.
            ToastHelper.getInstance().show(context, "支付回调不能为空");
            return;
        }
        // 支付监听对象为空 end

        SdkDialogManager.getInstance().showOrderInfoDialog(context, orderInfo, listener);
    }


    /**
     * Shares startTestPay's checks, then stores the order and listener and opens the pay screen.
     */
    public void startPay(final Context context,
                         OrderInfo orderInfo,
                         final YhCallbackListener<String> listener) throws YhSDKException {

        if (ClickGuard.isFastClick()) {
            return;
        }

        SdkPrefs.getInstance().saveString("pay", "Pay", context);
        sdkLogger.log("[ 支付 ] 初始化状态：" + initialized);
        // 未执行init方法
        if (!initialized) {
            throw new YhSDKException(localizedStrings.getString(context, "sdk_not_init"));
        }

        if (context == null) {
            throw new YhSDKException(localizedStrings.getString(context, "context_is_null"));
        }

        String cpOrderId = orderInfo.cpOrderId;
        String uid = orderInfo.uid;
        String goodsName = orderInfo.goodsName;
        double realPrice = orderInfo.price;
        String gameName = orderInfo.gameName;


        if (TextUtils.isEmpty(cpOrderId)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_cporderid_is_null"));
        }

        if (TextUtils.isEmpty(uid)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_uid_is_null"));
        }

        if (TextUtils.isEmpty(goodsName)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_goodsname_is_null"));
        }

        if (realPrice <= 0) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_price_value_exception"));
        }

        if (TextUtils.isEmpty(gameName)) {
            throw new YhSDKException(localizedStrings.getString(context, "pay_gamename_is_null"));
        }

        // 未登录 start
        if (TextUtils.isEmpty(GlobalConfig.deviceInfo.sid)) {
            ToastHelper.getInstance().show(context, localizedStrings.getString(context, "pay_nologin"));
            return;
        }
        // 未登录 end

        // 支付监听对象为空 start
        if (listener == null) {
            ToastHelper.getInstance().show(context, "支付回调不能为空");
            return;
        }
        // 支付监听对象为空 end

        // 支付 start
        Intent intent = new Intent(context, YhSDKActivity.class);
        intent.putExtra("layoutId", LayoutType.PAY_ACTIVITY.toString());

        // The order is kept in a global so it outlives this call; each payment overwrites the
        // previous one.
        GlobalConfig.orderInfo = orderInfo;

        // Replaces any earlier pay listener, so only the latest caller is notified.
        PlatformSdk.getInstance().payListener = listener;
        // Uses startActivity, not startActivityForResult as login does, so no request code comes
        // back to the caller.
        context.startActivity(intent);


        // 支付 end
    }

    ///////////////////////////////////////////////// 支付接入 start E ////////////////////////////////////

    /**
     * 切换账号方法
     *
     * @param activity
     */
    public void accountSwitch(final Activity activity) {


        // Without init, this only logs, unlike login and pay, which throw.
        if (!initialized) {
            sdkLogger.log("接入YYSDK-未初始化。");
        } else {
            SdkPrefs.getInstance().saveString("accountSwitch", "accountSwitch", activity);

            // 未登录（未登录状态 点切换按钮！！！！）
            if (!YhSDK.getInstance().isLogined()) {
                // When not logged in, the method shows a toast and returns without opening
                // anything.
                ToastHelper.getInstance().show(activity, localizedStrings.getString(activity, "login_no_success"));
                return;
            } else {
                // 切换帐号后，更改当前Activity对象
                PlatformSdk.getInstance().currentActivity = activity;

                Intent intent = new Intent(activity, YhSDKActivity.class);
                intent.putExtra("layoutId", LayoutType.ACCOUNT_LOGIN_ACTIVITY.toString());
                activity.startActivityForResult(intent,
                        101);

                // Needs setAccountSwitchListener to have been called first. The callback fires
                // with 204 as soon as the login screen is started, before the user picks an
                // account.
                PlatformSdk.getInstance().accountSwitchListener.callback(
                        204, "切换账号成功");
            }
        }
    }


    /**
     * 提交游戏信息接口【进入游戏|创建角色|角色升级时提交并调用】
     *
     * @param activity
     * @param role     角色对象
     */
    public void submitGameInfo(final Context activity, YhRoleInfo role) {
        // Expects role and role.dataType to be non-null; "1", "2" and "3" each record and toast
        // their event, and any other value does nothing.
        if (role.dataType.equals("1")) {
            SdkPrefs.getInstance().saveString("submitGameInfo|entergame", "enterGame", activity);
            Toast.makeText(activity, "进入游戏: \n" + role.toJson(), Toast.LENGTH_SHORT).show();

        } else if (role.dataType.equals("2")) {
            SdkPrefs.getInstance().saveString("submitGameInfo|createrole", "createrole", activity);
            Toast.makeText(activity, "创建角色: \n" + role.toJson(), Toast.LENGTH_SHORT).show();
        } else if (role.dataType.equals("3")) {
            SdkPrefs.getInstance().saveString("submitGameInfo|revleup", "levelup", activity);
            Toast.makeText(activity, "角色升级: \n" + role.toJson(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * yhsdk 销毁是调用
     *
     * @param context act
     */
    public void onSdkDestory(Context context) {
        // Clears the initialized flag and the session id, so afterwards init and login are needed
        // again and onSdkResume stops showing the toolbar.
        SdkPrefs.getInstance().saveString("onDestroy", "onDestory", context);
        initialized = false;
        GlobalConfig.deviceInfo.sid = null;


        ToolBarController.hide(context);
    }

    public void onSdkStop(Context context) {
        SdkPrefs.getInstance().saveString("onStop", "onStop", context);
        Logger.getInstance().log("=====onSdkStop======");
    }

    public void onSdkPause(Context context) {
        SdkPrefs.getInstance().saveString("onPause", "onPause", context);
        ToolBarController.hide(context);
    }

    public void onSdkRestart(Context context) {
        SdkPrefs.getInstance().saveString("onRestart", "onRestart", context);
        Logger.getInstance().log("=====onSdkRestart======");
    }

    /**
     * yhsdk 恢复时调用，已初始化且已登录时重新显示 yy icon
     *
     * @param context
     */
    public void onSdkResume(Context context) {

        SdkPrefs.getInstance().saveString("onResume", "onResume", context);
        Logger.getInstance().log("isINIT:" + initialized);
        Logger.getInstance().log("Constants.DEVICE_INFO.sid:" + GlobalConfig.deviceInfo.sid);

        // The toolbar is restored only when init has run and a session id is present.
        if ((!initialized) || (GlobalConfig.deviceInfo.sid == null)) {
            return;
        }
        // Hides the toolbar before showing it, the same pairing that showToolBar uses.
        ToolBarController.hide(context);
        ToolBarController.show(context);


    }

    /**
     * Only logs; the intent is not read.
     */
    public void onSdkNewIntent(Context context, Intent intent) {

        Logger.getInstance().log("=====onSdkNewIntent======");
    }

    /**
     * Records and logs the call; the request code, result code and data are not examined.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

        SdkPrefs.getInstance().saveString("onActivityResult", "onActivityResult", context);
        Logger.getInstance().log("=====onActivityResult======");
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {

        SdkPrefs.getInstance().saveString("onConfigurationChanged", "onConfigurationChanged", context);
        Logger.getInstance().log("=====onConfigurationChanged======");
    }

    public void onBackPressed(Context context) {
        Logger.getInstance().log("=====onBackPressed======");
    }


    /**
     * 设置账号切换监听
     *
     * @param context
     * @param listener
     */

    public void setAccountSwitchListener(Context context, YhCallbackListener<String> listener) {

        // With a null listener, only a toast is shown and any previously set listener stays in
        // place.
        if (listener == null) {
            ToastHelper.getInstance().show(context,
                    localizedStrings.getString(context, "listener_is_null"));
        } else {
            SdkPrefs.getInstance().saveString("setAccountSwitchListener", "setAccountSwitchListener", context);
            PlatformSdk.getInstance().accountSwitchListener = listener;
        }

    }


    /**
     * 退出游戏方法
     *
     * @param context
     * @param listener
     */

    public void exit(Context context, YhCallbackListener<String> listener) {

        SdkPrefs.getInstance().saveString("exit", "exit", context);
        // Saves the call name, then leaves the whole exit flow, including any use of the listener,
        // to the exit dialog.
        SdkDialogManager.getInstance().showExitDialog(context, listener);

    }


    /************************* 方法 ***********************************/
    public boolean isLogined() {

        // Login state is read from PlatformSdk's flag, not from the session id that pay and
        // onSdkResume check.
        return PlatformSdk.getInstance().loggedIn;

    }


    /**
     * 显示yy icon
     *
     * @param activity
     */
    public void showToolBar(final Context activity) {
        ToolBarController.hide(activity);
        ToolBarController.show(activity);

    }

    /**
     * 隐藏yy icon.
     *
     * @param activity
     */
    public void hideToolBar(final Context activity) {
        ToolBarController.hide(activity);
    }


    /*
     * 注销时隐藏 yy icon
     */

    public void logout(final Activity activity) {
        // Only hides the toolbar; the session id and login flag are left as they are.
        hideToolBar(activity);
    }

}
