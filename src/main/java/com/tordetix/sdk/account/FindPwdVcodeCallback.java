/*
 * Handles the reply to a find-password verification-code request. "YHZHMM_005" opens the
 * verification-code screen with the contract and account. "YHZHMM_006" opens the finish screen,
 * tagged with "findpwd_email_finish". Any other status toasts the reply's "msg".
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.widget.ToastHelper;

class FindPwdVcodeCallback extends ResponseCallback {
	final PlatformSdk manager;
	final String contract;
	final String account;

	FindPwdVcodeCallback(PlatformSdk manager, Activity activity,
			String request, String contract, String account) {
		super(activity, request);
		this.manager = manager;
		this.contract = contract;
		this.account = account;
	}

	@Override
	protected void handleResponse(JSONObject response)
			throws JSONException {
		// Both screens receive the contract, so it is added before branching; only the
		// "YHZHMM_005" branch adds the account.
		Map<String, String> doNext = new HashMap<String, String>();
		doNext.put("contract", this.contract);

		// A missing "status" makes get throw JSONException, while a non-string status fails equals
		// and falls through to the toast branch.
		if ("YHZHMM_005".equals(response.get("status"))) {
			doNext.put("account", this.account);
			this.manager.openActivity(this.activity,
					LayoutType.FIND_PWD_VCODE_ACTIVITY, doNext);
		} else {
			if ("YHZHMM_006".equals(response.get("status"))) {
				doNext.put("findpwd_finish",
						"findpwd_email_finish");
				this.manager.openActivity(this.activity,
						LayoutType.FIND_PWD_FINISH_ACTIVITY, doNext);
			} else {
				ToastHelper.getInstance().show(this.activity,
						response.getString("msg"));
			}

		}
	}
}
