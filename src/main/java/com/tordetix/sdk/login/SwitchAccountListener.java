/*
 * On click, shows a toast, reports code 204 to the platform SDK's login listener when one is set,
 * and closes the activity.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.widget.BaseDialog;
import com.tordetix.sdk.widget.ToastHelper;

class SwitchAccountListener extends BaseDialog {

    final LoginView loginForm;
    final Activity activity;

    SwitchAccountListener(LoginView loginForm, Context context, String style, Activity activity) {
        super(context, style);
        this.loginForm = loginForm;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 直接回调，并关闭窗口
        ToastHelper.getInstance().show(activity, "回调登陆失败，并关闭窗口");
        // With no listener set, only a toast reports it; the activity finishes either way.
        if(PlatformSdk.getInstance().loginListener == null) {
            ToastHelper.getInstance().show(activity, "登陆回调监听未设置");
        } else {
            PlatformSdk.getInstance().loginListener.callback(204, "模拟回调切换账号失败");
        }
        activity.finish();
    }
}
