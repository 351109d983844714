/*
 * Copies the report text held in the manager's interfaceInfoText to the system clipboard when the
 * copy button of the interface test dialog is pressed.
 */
package com.tordetix.sdk.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * 复制接口信息时点击
 * 
 */
class CopyInterfaceInfoClickListener implements DialogInterface.OnClickListener{
	
	final SdkDialogManager manager;
	final Context context;
	
	CopyInterfaceInfoClickListener(SdkDialogManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Before Honeycomb only the text clipboard in android.text exists; from Honeycomb on, the
		// content ClipboardManager takes a plain-text ClipData.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager cm = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// If no text has been stored yet, the clipboard is left unchanged.
			if (manager.interfaceInfoText != null) {
				cm.setText(manager.interfaceInfoText);
			}
		} else {
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if (manager.interfaceInfoText != null) {
				ClipData clipData = ClipData.newPlainText("Label",
						manager.interfaceInfoText);
				cm.setPrimaryClip(clipData);
			}
		}
	}

}
