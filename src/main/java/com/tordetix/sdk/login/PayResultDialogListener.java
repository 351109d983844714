/*
 * Closes a payment-result dialog after reporting the controller's current resultCode and the
 * stored message to the SDK pay listener, then finishes the activity passed in, which need not be
 * the controller's own.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.tordetix.sdk.account.PlatformSdk;

class PayResultDialogListener implements DialogInterface.OnClickListener{
	PayResultDialogListener(PayController payController,String message,Activity activity) {
		this.payController = payController;
		this.message = message;
		this.activity = activity;
	}
	final PayController payController;
	final String message;
	final Activity activity;
	public void onClick(DialogInterface dialog, int which) {
		PlatformSdk.getInstance().payListener.callback(payController.resultCode, message);
		dialog.dismiss();
		activity.finish();
	}
}
