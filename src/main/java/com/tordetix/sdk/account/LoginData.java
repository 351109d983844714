/*
 * Holds the account returned for a verified phone, along with its PlatformSdk and activity. show()
 * displays the account in a dialog that an outside touch cannot dismiss, and its button passes
 * this object to LoginClickListener.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 服务器给出的账号和密码，显示在对话框中，按钮打开已填好的登录界面
 */
class LoginData {
    final PlatformSdk platformSdk;
    final Activity activity;
    final String username;
    final String password;

    LoginData(PlatformSdk platformSdk, Activity activity, String username, String password) {
        this.platformSdk = platformSdk;
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("账号：" + username + "\n密码：" + password)
                .setPositiveButton("登录", new LoginClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
