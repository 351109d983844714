package com.tordetix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.login.LoginView;
import com.tordetix.sdk.login.PayController;

/**
 * SDK 界面，显示 Intent 的 layoutId 指定的界面
 */
public class YhSDKActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
            default:
                finish();
        }
    }
}
