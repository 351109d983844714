/*
 * Handles the pay dialog's simulated-payment button by showing a ToastHelper message that the
 * feature is not yet available; no payment starts and no callback runs.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 模擬支付点击监听
 * 
 */
class SimulatePayClickListener implements DialogInterface.OnClickListener{
	
	final SdkDialogManager manager;
	final Context context;
	
	SimulatePayClickListener(SdkDialogManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ToastHelper.getInstance().show(context, "点击了模拟支付,功能暂时未开通");
	}

}
