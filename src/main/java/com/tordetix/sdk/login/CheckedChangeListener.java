/*
 * Mirrors a checkbox's state into a BaseDialog and swaps the button's background between checked
 * and unchecked images from the PayViewFactory's drawable loader, loading them with the separately
 * passed activity rather than the context given to the superclass.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.widget.CompoundButton;

import com.tordetix.sdk.widget.BaseDialog;
import com.tordetix.sdk.widget.CheckBoxChangeListener;

class CheckedChangeListener extends CheckBoxChangeListener {
	CheckedChangeListener(PayViewFactory viewFactory, Activity context, BaseDialog checkStateListener,Activity activity) {
		super(context);
		this.viewFactory = viewFactory;
		this.checkStateListener = checkStateListener;
		this.activity = activity;
	}

	final Activity activity;
	final PayViewFactory viewFactory;
	final BaseDialog checkStateListener;
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The dialog is updated first, so it still gets the new state even if loading the drawable
		// throws.
		checkStateListener.setChecked(isChecked);
		if (isChecked) {
			buttonView.setBackgroundDrawable(viewFactory.drawableLoader.loadDrawable(activity, "yhsdk_checkbox_checked.png"));
		} else {
			buttonView.setBackgroundDrawable(viewFactory.drawableLoader.loadDrawable(activity, "yhsdk_checkbox_uncheck.png"));
		}
		
	}
}
