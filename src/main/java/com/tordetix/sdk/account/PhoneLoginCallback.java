/*
 * Handles a reply about a phone login. For status "YHZHMM_012" it shows a modal dialog with the
 * reply's message and a positive button labelled by the localized "register_phone_login" string.
 * That button's PhoneLoginClickListener receives this callback, so it can reach the stored
 * contract, token and manager. Any other status only toasts the message.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.widget.ToastHelper;

class PhoneLoginCallback extends ResponseCallback {
	final PlatformSdk manager;
	final String contract;
	final String token;

	PhoneLoginCallback(PlatformSdk manager, Activity activity,
			String request, String contract, String token) {
		super(activity, request);
		this.manager = manager;
		this.contract = contract;
		this.token = token;
	}

	@Override
	protected void handleResponse(JSONObject response)
			throws JSONException {
		if ("YHZHMM_012".equals(response.get("status"))) {

			LocalizedStrings strings = LocalizedStrings.getInstance();

			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(response.getString("msg"));
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton(strings.getString(this.activity,
					"register_phone_login"), new PhoneLoginClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else {
			ToastHelper.getInstance().show(this.activity,
					response.getString("msg"));
		}
	}
}
