package com.tordetix.sdk.login;

import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * Must run on the UI thread because it shows a toast and finishes the activity. The game is told
 * the result before the screen closes.
 */
class PayStateToastRunnable implements Runnable {
	public PayStateToastRunnable(PayStateQueryListener queryListener) {
		this.queryListener = queryListener;
	}

	final PayStateQueryListener queryListener;
	public void run() {
		// Cleared here, on the UI thread, so no new payment starts before this result is reported.
		queryListener.payController.busy = false;
		ToastHelper.getInstance().show(queryListener.payController.activity, queryListener.payController.message);
		PlatformSdk.getInstance().payListener.callback(queryListener.payController.resultCode, queryListener.payController.message);
		queryListener.payController.activity.finish();
	}
}
