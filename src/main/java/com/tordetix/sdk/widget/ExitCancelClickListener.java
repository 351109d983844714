/*
 * Handles the exit dialog's cancel button: it reports code 602 to the caller's callback, then
 * dismisses the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.tordetix.sdk.YhCallbackListener;

/**
 * 取消点击
 * 
 */
class ExitCancelClickListener implements DialogInterface.OnClickListener{
	
	final SdkDialogManager manager;
	final YhCallbackListener listener;
	
	ExitCancelClickListener(SdkDialogManager manager, YhCallbackListener listener) {
		super();
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.callback(602, "[callback]:退出取消");
		// YhCustomDialog buttons do not close the dialog on their own, so this dismiss is needed.
		dialog.dismiss();
	}

}
