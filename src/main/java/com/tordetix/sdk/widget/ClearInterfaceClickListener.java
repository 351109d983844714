/*
 * Handles the interface-test dialog's clear button: it wipes the stored SdkPrefs through
 * clearPrefs, then dismisses the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.tordetix.sdk.util.SdkPrefs;

/**
 * 清空接口点击
 * 
 */
class ClearInterfaceClickListener implements DialogInterface.OnClickListener{
	
	final SdkDialogManager manager;
	
	ClearInterfaceClickListener(SdkDialogManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SdkPrefs.getInstance().clearPrefs();
		dialog.dismiss();
	}

}
