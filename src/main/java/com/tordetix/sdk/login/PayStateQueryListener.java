/*
 * Turns a trade-state string from the order query into a result code and message on the shared
 * PayController, then hands the toast, listener callback and activity finish to a runnable on the
 * UI thread.
 */
package com.tordetix.sdk.login;

import com.tordetix.sdk.util.Logger;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

class PayStateQueryListener implements CheckOderManager.QueryPayListener{
	PayStateQueryListener(PayController payController) {
		this.payController = payController;
	}
	final PayController payController;

	public void getPayState(String trade_state) {
		Logger.getInstance().log("支付收到回调trade_state--->"+trade_state);
		// Defaults to 501 so any unrecognised state, such as "REFUND", reports failure. Matching
		// ignores case, so "success" gives 500.
		payController.message = "支付失败";
		payController.resultCode = 501;
		if ("SUCCESS".equalsIgnoreCase(trade_state)) {
			payController.resultCode = 500;
			payController.message = "支付成功";
		} else if ("NOTPAY".equalsIgnoreCase(trade_state)) {
			payController.resultCode = 502;
			payController.message = "未支付";
		} else if ("CLOSED".equalsIgnoreCase(trade_state)) {
			payController.resultCode = 503;
			payController.message = "已关闭";
		}else if ("PAYERROR".equalsIgnoreCase(trade_state)) {
			payController.resultCode = 501;
			payController.message = "支付失败";
		}
		Logger.getInstance().log("trade_state:"+trade_state+"Toastmsg:"+payController.message);
		if (payController.message != null) {
			// The query callback may arrive off the UI thread, and posting keeps the toast and
			// finish on the thread Android requires.
			payController.activity.runOnUiThread(new PayStateToastRunnable(this));
		}
	}

}
