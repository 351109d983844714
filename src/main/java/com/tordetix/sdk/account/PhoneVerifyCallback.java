/*
 * Handles the reply to a phone verification request. Status "YHZHMM_005" opens the phone-verify
 * screen with the stored contract as its only parameter, and any other status shows the reply's
 * "msg" as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.widget.ToastHelper;

class PhoneVerifyCallback extends ResponseCallback {
	final PlatformSdk manager;
	final String contract;

	PhoneVerifyCallback(PlatformSdk manager, Activity activity,
			String request, String contract) {
		super(activity, request);
		this.manager = manager;
		this.contract = contract;
	}

	@Override
	protected void handleResponse(JSONObject response)
			throws JSONException {
		// The map is filled before the status check, so a missing "status" still makes get throw
		// JSONException before either branch runs.
		Map<String, String> doNext = new HashMap<String, String>();
		doNext.put("contract", this.contract);

		if ("YHZHMM_005".equals(response.get("status"))) {
			this.manager.openActivity(this.activity,
					LayoutType.PHONE_VERIFY_ACTIVITY, doNext);
		} else {
			ToastHelper.getInstance().show(this.activity,
					response.getString("msg"));
		}
	}
}
