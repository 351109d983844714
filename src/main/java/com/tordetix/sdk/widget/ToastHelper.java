/*
 * Shows messages through one reused toast and cancels it after a delay that grows with the message
 * length, using a Handler and ToastCancelTask.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast辅助
 * 
 */
public class ToastHelper {
	private ToastHelper() {
	}

	private static ToastHelper instance = null;

	public static ToastHelper getInstance() {
		if (instance == null)
			instance = new ToastHelper();
		return instance;
	}

	Toast toast = null;

	/**
	 * Handler() binds to the looper of the thread that creates the singleton, so getInstance must
	 * first run on a thread with a Looper, normally the main thread.
	 */
	private Handler handler = new Handler();
	private Runnable hideTask = new ToastCancelTask(this);

	/**
	 * 显示Toast
	 */
	public void show(Context context, String message) {
		// Removing the pending hide first means each new message restarts the timer.
		handler.removeCallbacks(hideTask);
		if (this.toast == null) {
			this.toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		} else {
			this.toast.setText(message);
		}
		long showTime = 2000l;
		if (!TextUtils.isEmpty(message)) {
			// Adds one second per whole ten characters: a 25-character message waits 2000 + 2 ×
			// 1000 = 4000 ms.
			showTime += ((message.length() / 10) * 1000);
		}
		handler.postDelayed(hideTask, showTime);
		this.toast.show();
	}
}
