/*
 * One activity hosts every SDK screen. The layoutId extra names a LayoutType, and onCreate builds
 * the matching view in code. The login and pay screens come from LoginView and PayController. The
 * find-password and phone-verify screens are assembled here from PayViewFactory parts and read
 * their data (account, phone, email, contract) from the extras that PlatformSdk.openActivity puts
 * in the Intent. Their buttons call PlatformSdk, whose responses open the next screen or show a
 * toast.
 */
package com.tordetix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.bean.ButtonOption;
import com.tordetix.sdk.bean.MenuItemInfo;
import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.login.LoginView;
import com.tordetix.sdk.login.PayController;
import com.tordetix.sdk.login.PayViewFactory;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.ResourceHelper;
import com.tordetix.sdk.widget.ButtonBarView;
import com.tordetix.sdk.widget.ItemRowView;

import org.json.JSONException;

/**
 * SDK 界面，显示 Intent 的 layoutId 指定的界面
 */
public class YhSDKActivity extends Activity {
    private final PayViewFactory viewFactory = new PayViewFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which every branch below calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // valueOf throws when layoutId is missing or is not a LayoutType name. Valid names that
        // are not listed here fall to default, and the activity closes at once.
        switch (LayoutType.valueOf(getIntent().getStringExtra("layoutId"))) {
            case ACCOUNT_LOGIN_ACTIVITY:
                setContentView(new LoginView(this).build());
                break;
            case PAY_ACTIVITY:
                setContentView(new PayController(this).buildPayView());
                break;
            case CARDPAY_ACTIVITY:
                setContentView(new PayController(this).buildCardView());
                break;
            case FIND_PWD_TYPE_ACTIVITY:
                setContentView(findPwdTypeView());
                break;
            case FIND_PWD_VCODE_ACTIVITY:
            // Both verify flows share one view, which tells them apart by the account extra.
            case PHONE_VERIFY_ACTIVITY:
                setContentView(vcodeView());
                break;
            case FIND_PWD_FINISH_ACTIVITY:
                setContentView(findPwdFinishView());
                break;
            default:
                finish();
        }
    }

    private String text(String key) {
        return LocalizedStrings.getInstance().getString(this, key);
    }

    /** 找回方式：账号绑定的手机、邮箱各一行，点击发送验证码或邮件 */
    private View findPwdTypeView() {
        LinearLayout root = viewFactory.column(this);
        root.addView(viewFactory.text(this, text("findpwd_type_title"), 22));
        // Adds one row for each way whose extra is non-empty; with neither extra the screen shows
        // only the title. The row's action is the way name, which PlatformSdk.performAction uses
        // as the extra key to read the contact.
        for (String way : new String[]{"phone", "email"}) {
            String contract = getIntent().getStringExtra(way);
            if (TextUtils.isEmpty(contract)) {
                continue;
            }
            MenuItemInfo item = new MenuItemInfo();
            item.clickable = true;
            item.action = way;
            item.icons = new ButtonOption.Drawables();
            item.icons.left = getResources().getDrawable(ResourceHelper.getInstance().getDrawableId(this, "yhsdk_toolbar"));
            MenuItemInfo label = new MenuItemInfo();
            // The label joins the localized prefix for that way with the contact value itself.
            label.text = text("findpwd_by_" + way) + contract;
            root.addView(new ItemRowView.Builder(this).setItem(item).setLabel(label).build());
        }
        return root;
    }

    /** 验证码界面：找回密码时另填新密码 */
    private View vcodeView() {
        final Intent intent = getIntent();
        // An account extra means the reset-password flow; without it the screen submits a phone
        // login.
        final boolean findPwd = intent.hasExtra("account");
        LinearLayout root = viewFactory.column(this);
        root.addView(viewFactory.text(this, text("vcode_sent") + intent.getStringExtra("contract"), 18));
        final EditText code = viewFactory.input(this, text("vcode_hint"), false);
        // The password field is always created but only added, and only read, in the reset flow.
        final EditText password = viewFactory.input(this, text("new_pwd_hint"), true);
        root.addView(code);
        if (findPwd) {
            root.addView(password);
        }
        root.addView(viewFactory.button(this, text("submit"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contract = intent.getStringExtra("contract");
                try {
                    if (findPwd) {
                        PlatformSdk.getInstance().resetPwd(YhSDKActivity.this, intent.getStringExtra("account"),
                                contract, code.getText().toString(), password.getText().toString());
                    } else {
                        PlatformSdk.getInstance().phoneLogin(YhSDKActivity.this, contract, code.getText().toString());
                    }
                } catch (JSONException e) {
                    Logger.getInstance().error("vcode", e);
                }
            }
        }));
        return root;
    }

    /** 找回密码结束：提示文字和返回登录按钮 */
    private View findPwdFinishView() {
        LinearLayout root = viewFactory.column(this);
        // The extra holds a string key, not text. For example, resetPwd passes
        // findpwd_phone_finish, which text() then looks up.
        root.addView(viewFactory.text(this, text(getIntent().getStringExtra("findpwd_finish")), 18));
        root.addView(new ButtonBarView.Builder(this).setBackButton(text("back_to_login")).build());
        return root;
    }
}
