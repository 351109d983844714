/*
 * Builds the order payment screen and the card payment screen, and shows the result and failure
 * dialogs. buildPayView reads GlobalConfig.orderInfo, converts the price to cents, and routes
 * clicks on every option row and on cancel through one PayOptionClickListener. It also registers
 * this controller with PlatformSdk so that later callbacks can reach it. buildCardView takes the
 * order from Intent extras, with the price already in cents, and submits card number and password
 * through PlatformSdk.payCard. The dialogs are not cancelable, so the only way out is their
 * button, whose listener reports resultCode or failCode.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.util.LocalizedStrings;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

import java.util.Locale;

/**
 * 支付界面（订单取自 GlobalConfig.orderInfo）与卡密支付界面，以及支付结果、失败对话框。
 * 价格以分为单位传给各支付方式
 */
public class PayController {
    /** 支付方式：1 第二种，2 第四种 */
    public static int payType;

    /**
     * The activity that the dialogs and pay calls run against, and that the result listeners
     * close.
     */
    public final Activity activity;
    /**
     * Code reported when a payment request fails; it starts at 501 unless something else sets it.
     */
    public int failCode = 501;
    /**
     * Both are written by showResult before its dialog appears, so the dialog listener can read
     * them.
     */
    public int resultCode;
    public String message;
    /** H5 支付查询结果返回前为 true，此时忽略支付选项的点击 */
    public boolean busy;

    final PayViewFactory viewFactory = new PayViewFactory();
    private final LocalizedStrings strings = LocalizedStrings.getInstance();

    public PayController(Activity activity) {
        this.activity = activity;
    }

    public boolean isBusy() {
        return busy;
    }

    private String text(String key) {
        return strings.getString(activity, key);
    }

    private void addOrder(LinearLayout root, String goodsName, int price) {
        root.addView(viewFactory.text(activity, goodsName, 20));
        // Splits cents into yuan and two-digit fen: 1250 prints as ¥12.50, and Locale.US keeps the
        // digits ASCII.
        root.addView(viewFactory.text(activity, String.format(Locale.US, "¥%d.%02d", price / 100, price % 100), 20));
    }

    private LinearLayout option(LinearLayout root, String key) {
        LinearLayout option = viewFactory.row(activity);
        option.addView(viewFactory.text(activity, text(key), 18));
        // The row padding is raw pixels, unlike the scaled column padding.
        option.setPadding(0, 16, 0, 16);
        root.addView(option);
        return option;
    }

    public View buildPayView() {
        OrderInfo order = GlobalConfig.orderInfo;
        // Rounds to the nearest cent to avoid float truncation: a price of 0.1 gives 9.999… and
        // rounds to 10, where a plain cast would give 9.
        int price = (int) Math.round(order.price * 100);
        LinearLayout root = viewFactory.column(activity);
        addOrder(root, order.goodsName, price);
        LinearLayout normal = option(root, "pay_normal");
        LinearLayout second = option(root, "pay_second");
        LinearLayout card = option(root, "pay_card");
        LinearLayout third = option(root, "pay_third");
        LinearLayout fourth = option(root, "pay_fourth");
        // The null listener is replaced in the loop below by the shared option listener.
        Button cancel = viewFactory.button(activity, text("pay_cancel"), null);
        root.addView(cancel);
        // The listener gets every row and the cancel button, so it can tell which view was clicked
        // by identity.
        PayOptionClickListener listener = new PayOptionClickListener(this, normal, activity, order.cpOrderId,
                order.uid, price, order.goodsName, second, card, order.gameName, third, fourth, cancel);
        for (View v : new View[]{normal, second, card, third, fourth, cancel}) {
            v.setOnClickListener(listener);
        }
        // Registers this controller globally; building a second pay view replaces the earlier one.
        PlatformSdk.getInstance().payController = this;
        return root;
    }

    public View buildCardView() {
        Intent intent = activity.getIntent();
        final String cpOrderId = intent.getStringExtra("cpOrderId");
        final String uid = intent.getStringExtra("uid");
        // A missing price extra becomes 0 and is shown as ¥0.00.
        final int price = intent.getIntExtra("price", 0);
        final String goodsName = intent.getStringExtra("goodsName");
        LinearLayout root = viewFactory.column(activity);
        addOrder(root, goodsName, price);
        final EditText cardNo = viewFactory.input(activity, text("card_no_hint"), false);
        final EditText cardPwd = viewFactory.input(activity, text("card_pwd_hint"), true);
        // Explicit MATCH_PARENT params replace the factory's weighted params, which only work
        // inside a horizontal row.
        root.addView(cardNo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(cardPwd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(viewFactory.button(activity, text("card_submit"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformSdk.getInstance().payCard(activity, cpOrderId, uid, price, goodsName,
                        cardNo.getText().toString(), cardPwd.getText().toString(), PayController.this);
            }
        }));
        root.addView(viewFactory.button(activity, text("pay_cancel"), new PayCancelListener(this, activity)));
        return root;
    }

    /** 支付完成：显示结果，按钮回调 resultCode 并关闭界面 */
    public void showResult(int code, String message) {
        // Stored before the dialog is shown, so the button listener reports this code and message.
        resultCode = code;
        this.message = message;
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(text("pay_ok"), new PayResultDialogListener(this, message, activity)).create();
        // Back and outside taps cannot dismiss the dialog, so the result is always delivered
        // through the button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** 支付请求失败：按钮回调 failCode 并关闭界面 */
    public void showFail(String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(text("pay_ok"), new PayFailDialogListener(this, message)).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /** H5 订单：查询支付状态，结果交给 PayStateQueryListener */
    public void queryPayState(String orderNo) {
        // The order number is handed to CheckOderManager, and the outcome goes to
        // PayStateQueryListener along with this controller.
        CheckOderManager.getInstance().checkOrder(activity, orderNo, new PayStateQueryListener(this));
    }
}
