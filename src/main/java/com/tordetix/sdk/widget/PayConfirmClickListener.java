/*
 * Starts an online payment for the order when the pay dialog's online button is pressed, and hands
 * the callback on so that it receives the result.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.exception.YhSDKException;

/**
 * 支付确认点击监听
 * 
 */
class PayConfirmClickListener implements DialogInterface.OnClickListener{

	final SdkDialogManager manager;
	final Context context;
	final YhCallbackListener listener;
	final OrderInfo info;
	
	PayConfirmClickListener(SdkDialogManager manager, Context context, OrderInfo info,
			YhCallbackListener listener) {
		super();
		this.manager = manager;
		this.context = context;
		this.info = info;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A YhSDKException from startPay is printed and its message is shown as a long toast;
		// other exceptions are not caught here.
		try {
			YhSDK.getInstance().startPay(context, info, listener);
		} catch (YhSDKException e) {
			e.printStackTrace();
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
