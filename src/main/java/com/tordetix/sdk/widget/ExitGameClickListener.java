/*
 * Handles the exit dialog's confirm button: it reports code 601 to the caller's callback and
 * clears PlatformSdk's exitDialogShowing flag.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.account.PlatformSdk;

/**
 * 退出游戏点击监听
 * 
 */
class ExitGameClickListener implements DialogInterface.OnClickListener{

	final SdkDialogManager manager;
	final YhCallbackListener listener;
	
	ExitGameClickListener(SdkDialogManager manager, YhCallbackListener listener) {
		super();
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		listener.callback(601, "[callback]:退出游戏");
		
		// The flag is cleared after the callback has run; unlike the cancel listener, this one
		// does not dismiss the dialog.
		PlatformSdk.getInstance().exitDialogShowing = false;
	}

}
