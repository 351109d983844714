/*
 * Turns a tap on a row of the account-operation list dialog into an action: a logout callback, an
 * account switch, or opening the interface test dialog.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.account.PlatformSdk;

/**
 * 账号操作点击对话框点击
 * 
 */
class AccountDialogClickListener implements DialogInterface.OnClickListener{

	final SdkDialogManager manager;
	final Context context;
	
	AccountDialogClickListener(SdkDialogManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row index, in the order showAccountOperationDialog builds its items; any
		// other index does nothing.
		switch (which) {
		case 0:
			PlatformSdk.getInstance().accountSwitchListener.callback(204, "账号注销成功");
			break;
		case 1:
			// The context must be an Activity, or this cast throws.
			YhSDK.getInstance().accountSwitch((Activity) context);
			break;
		case 2:
			manager.showInterfaceTestDialog(context);
			break;
		default:
			break;
		}
	}

}
