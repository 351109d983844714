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

	PhoneLoginCallback(PlatformSdk paramPlatformSdk, Activity paramActivity,
			String paramString1, String paramString2, String paramString3) {
		super(paramActivity, paramString1);
		this.manager = paramPlatformSdk;
		this.contract = paramString2;
		this.token = paramString3;
	}

	@Override
	protected void handleResponse(JSONObject paramJSONObject)
			throws JSONException {
		if ("YHZHMM_012".equals(paramJSONObject.get("status"))) {

			LocalizedStrings l = LocalizedStrings.getInstance();

			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(paramJSONObject.getString("msg"));
			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton(l.getString(this.activity,
					"register_phone_login"), new PhoneLoginClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else {
			ToastHelper.getInstance().show(this.activity,
					paramJSONObject.getString("msg"));
		}
	}
}
