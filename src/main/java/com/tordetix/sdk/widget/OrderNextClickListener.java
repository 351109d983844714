/*
 * Moves the order-info dialog on to the next step: pressing next opens the pay dialog through the
 * manager, passing along the same order and callback.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.YhCallbackListener;

/**
 * 订单显示点击下一步时监听
 * 
 */
class OrderNextClickListener implements DialogInterface.OnClickListener{
	
	final SdkDialogManager manager;
	final Context context;
	final OrderInfo info;
	final YhCallbackListener listener;
	
	OrderNextClickListener(SdkDialogManager manager, Context context,
			OrderInfo info, YhCallbackListener listener) {
		super();
		this.manager = manager;
		this.context = context;
		this.info = info;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The order dialog is not dismissed here; an AlertDialog closes itself after any of its
		// standard buttons is clicked.
		manager.showPayDialog(context, info, listener);
	}

}
