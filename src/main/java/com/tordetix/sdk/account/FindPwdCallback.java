/*
 * Handles the server reply to a find-password request by branching on its "status" string.
 * "YHZHMM_000" opens the find-password type screen with the account and the phone and email from
 * the reply. "YHZHMM_001" shows a modal dialog with the reply's message. Any other status shows
 * that message as a toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.widget.ToastHelper;

class FindPwdCallback extends ResponseCallback {
	final PlatformSdk manager;
	final String account;

	FindPwdCallback(PlatformSdk manager, Activity activity,
			String request, String account) {
		super(activity, request);
		this.manager = manager;
		this.account = account;
	}

	@Override
	protected void handleResponse(JSONObject response)
			throws JSONException {

		// getString throws JSONException when "status", "phone", "email" or "msg" is absent, so
		// the reply must carry every key its branch reads.
		if ("YHZHMM_000".equals(response.getString("status"))) {
			Map<String, String> doNext = new HashMap<String, String>();
			doNext.put("account", this.account);
			doNext.put("phone",
					response.getString("phone"));
			doNext.put("email",
					response.getString("email"));

			this.manager.openActivity(this.activity,
					LayoutType.FIND_PWD_TYPE_ACTIVITY, doNext);
		} else if ("YHZHMM_001".equals(response.getString("status"))) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(response.getString("msg"));
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("关闭", new CloseClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else
			ToastHelper.getInstance().show(this.activity,
					response.getString("msg"));
	}
}
