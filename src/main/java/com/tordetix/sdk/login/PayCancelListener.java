/*
 * Reports a cancelled payment to the platform SDK's pay listener with code 502 and then finishes
 * the hosting activity.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.view.View;
import com.tordetix.sdk.account.PlatformSdk;

class PayCancelListener implements View.OnClickListener {

    final PayController payView;
    final Activity activity;

    PayCancelListener(PayController payView, Activity activity) {
        this.payView = payView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // 支付取消
        PlatformSdk.getInstance().payListener.callback(502, "支付取消");
        // Finishing comes after the callback, so the listener hears the cancel before the screen
        // closes.
        activity.finish();

    }
}
