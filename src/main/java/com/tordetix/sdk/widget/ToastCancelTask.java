/*
 * Delayed task posted by ToastHelper that cancels the current toast and clears the field, so the
 * next show creates a new toast.
 */
package com.tordetix.sdk.widget;

/**
 * toast取消任务
 * 
 */
class ToastCancelTask implements Runnable {
	
	final ToastHelper helper;
	
	ToastCancelTask(ToastHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		if (this.helper.toast != null) {
			this.helper.toast.cancel();
			this.helper.toast = null;
		}
	}

}
