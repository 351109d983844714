/*
 * Handles the button on a payment-failure dialog: closes the dialog, reports the controller's
 * failCode, read at click time, with the stored message to the SDK pay listener, then finishes the
 * controller's activity.
 */
package com.tordetix.sdk.login;

import android.content.DialogInterface;

import com.tordetix.sdk.account.PlatformSdk;

class PayFailDialogListener implements DialogInterface.OnClickListener{
		final PayController payController;
		final String message;
		PayFailDialogListener(PayController payController,String message) {
			this.payController = payController;
			this.message = message;
		}
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			PlatformSdk.getInstance().payListener.callback(payController.failCode, message);
			payController.activity.finish();
		}
}
