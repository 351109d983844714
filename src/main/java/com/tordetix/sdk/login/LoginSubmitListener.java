/*
 * Validates the login form's account and password fields when clicked and, if both pass, hands
 * their text to the platform SDK's login call. It shows a toast for the first check that fails, or
 * for an exception thrown while submitting.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.Validator;
import com.tordetix.sdk.widget.BaseDialog;
import com.tordetix.sdk.widget.ToastHelper;

class LoginSubmitListener extends BaseDialog {

    final LoginView loginForm;
    final Activity activity;

    LoginSubmitListener(LoginView loginForm, Context context, String style, Activity activity) {
        super(context, style);
        this.loginForm = loginForm;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // 检查账号
        if (loginForm.uidInput != null && TextUtils.isEmpty(loginForm.uidInput.getText())) {
            ToastHelper.getInstance().show(activity, loginForm.resources.getString(activity, "login_uid_is_empty"));

        } else if (!Validator.isLengthInRange(loginForm.uidInput.getText().toString(), 4, 12)) {
            ToastHelper.getInstance().show(activity, loginForm.resources.getString(activity, "login_uid_is_empty"));

        } else if (loginForm.pwdInput != null && TextUtils.isEmpty(loginForm.pwdInput.getText())) {
            ToastHelper.getInstance().show(activity, loginForm.resources.getString(activity, "login_pwd_is_empty"));

        } else if (!Validator.isLengthInRange(loginForm.pwdInput.getText().toString(), 6, 12)) {
            ToastHelper.getInstance().show(activity, loginForm.resources.getString(activity, "login_pwd_is_empty"));

        } else {
            // 提交
            try {
                // The Editable contents are passed as they stand; any exception from this call is
                // logged and turned into a generic toast instead of escaping the click handler.
                PlatformSdk.getInstance().login(activity, loginForm.uidInput.getText(), loginForm.pwdInput.getText());

            } catch (Exception error) {
                Logger.getInstance().error("[ 账号登录 ] 提交信息异常：", error);
                ToastHelper.getInstance().show(activity, loginForm.resources.getString(activity, "login_excep_toast"));
            }
        }
    }
}
