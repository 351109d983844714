/*
 * Builds the account login screen as a vertical layout from PayViewFactory parts, reading labels
 * from LocalizedStrings. build() creates the account and password inputs, prefills them from the
 * Intent, and wires the show and clear buttons to the password field. One LoginSubmitListener
 * instance serves both the remember-password checkbox listener and the login button. The
 * forgot-password and phone-verify links pass the current account text to PlatformSdk. build()
 * must run before anything reads uidInput or pwdInput, because it is the only place they are
 * assigned.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.bean.ButtonOption;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.widget.ButtonBarView;

import org.json.JSONException;

/**
 * 账号登录界面：账号、密码（显示/清除按钮）、记住密码复选框，忘记密码与手机号验证（以账号栏的内容为手机号），
 * 登录与切换账号按钮。
 * 账号和密码可由 Intent 的 username、password 预先填入
 */
public class LoginView {
    final Activity activity;
    /**
     * Each LoginView has its own factory instance, and drawables are loaded through its
     * drawableLoader.
     */
    final PayViewFactory viewFactory = new PayViewFactory();
    final LocalizedStrings resources = LocalizedStrings.getInstance();
    EditText uidInput;
    EditText pwdInput;
    Button passwordShowButton;
    Button passwordClearButton;

    public LoginView(Activity activity) {
        this.activity = activity;
    }

    private String text(String key) {
        return resources.getString(activity, key);
    }

    public View build() {
        LinearLayout root = viewFactory.column(activity);
        root.addView(viewFactory.text(activity, text("login_title"), 22));

        LinearLayout uidRow = viewFactory.row(activity);
        // The inputs take weight 1 with zero width from the factory, so they fill whatever space
        // their row leaves.
        uidInput = viewFactory.input(activity, text("login_uid_hint"), false);
        // A missing username extra gives null, which the TextView shows as empty.
        uidInput.setText(activity.getIntent().getStringExtra("username"));
        uidRow.addView(uidInput);
        root.addView(uidRow);

        LinearLayout pwdRow = viewFactory.row(activity);
        pwdInput = viewFactory.input(activity, text("login_pwd_hint"), true);
        passwordShowButton = viewFactory.button(activity, text("login_pwd_show"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current transformation decides the toggle: a masked field is unmasked, and
                // any other state goes back to masked.
                boolean hidden = pwdInput.getTransformationMethod() instanceof PasswordTransformationMethod;
                pwdInput.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
            }
        });
        passwordClearButton = viewFactory.button(activity, text("login_pwd_clear"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdInput.setText("");
            }
        });
        // The watcher is attached before the prefill below, so setting the Intent password already
        // fires it.
        pwdInput.addTextChangedListener(new PasswordWatcher(this));
        pwdInput.setText(activity.getIntent().getStringExtra("password"));
        pwdRow.addView(pwdInput);
        pwdRow.addView(passwordShowButton);
        pwdRow.addView(passwordClearButton);
        root.addView(pwdRow);

        // This instance is created before the checkbox so that the checkbox listener and the login
        // button share the same listener object.
        LoginSubmitListener submit = new LoginSubmitListener(this, activity, "login", activity);
        LinearLayout checkRow = viewFactory.row(activity);
        CheckBox remember = new CheckBox(activity);
        // Removing the default button drawable leaves the asset image set as background as the
        // only visible box.
        remember.setButtonDrawable(null);
        remember.setBackgroundDrawable(viewFactory.drawableLoader.loadDrawable(activity, "yhsdk_checkbox_uncheck.png"));
        remember.setOnCheckedChangeListener(new CheckedChangeListener(viewFactory, activity, submit, activity));
        checkRow.addView(remember);
        checkRow.addView(viewFactory.text(activity, text("login_remember"), 16));
        root.addView(checkRow);

        LinearLayout links = viewFactory.row(activity);
        links.addView(viewFactory.button(activity, text("login_forget_pwd"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The account field text is passed as-is, even when empty; JSON errors from
                    // the call are only logged.
                    PlatformSdk.getInstance().findPwd(activity, uidInput.getText().toString());
                } catch (JSONException e) {
                    Logger.getInstance().error("findpwd", e);
                }
            }
        }));
        links.addView(viewFactory.button(activity, text("login_phone"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The phone-verify link also takes the account field text as the phone number.
                    PlatformSdk.getInstance().phoneVerify(activity, uidInput.getText().toString());
                } catch (JSONException e) {
                    Logger.getInstance().error("phone", e);
                }
            }
        }));
        root.addView(links);

        ButtonOption login = new ButtonOption(text("login_submit"), submit);
        // The login button gets an orange label to set it apart from the default dark gray.
        login.textColor = Color.rgb(0xe8, 0x85, 0x06);
        root.addView(new ButtonBarView.Builder(activity).setPrimaryButton(login)
                .setSecondaryButton(new ButtonOption(text("login_switch"),
                        new SwitchAccountListener(this, activity, "login", activity))).build());
        return root;
    }
}
