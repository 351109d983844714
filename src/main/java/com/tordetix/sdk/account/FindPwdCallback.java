package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordetix.sdk.login.LayoutType;
import com.tordetix.sdk.util.LocalizedStrings;
import com.tordetix.sdk.widget.ToastHelper;

class FindPwdCallback extends ResponseCallback {
	final PlatformSdk manager;
	final String account;

	FindPwdCallback(PlatformSdk paramPlatformSdk, Activity paramActivity,
			String paramString1, String paramString2) {
		super(paramActivity, paramString1);
		this.manager = paramPlatformSdk;
		this.account = paramString2;
	}

	@Override
	protected void handleResponse(JSONObject paramJSONObject)
			throws JSONException {

		if ("YHZHMM_000".equals(paramJSONObject.getString("status"))) {
			Map<String, String> doNext = new HashMap<String, String>();
			doNext.put("account", this.account);
			doNext.put("phone",
					paramJSONObject.getString("phone"));
			doNext.put("email",
					paramJSONObject.getString("email"));

			this.manager.openActivity(this.activity,
					LayoutType.FIND_PWD_TYPE_ACTIVITY, doNext);
		} else if ("YHZHMM_001".equals(paramJSONObject.getString("status"))) {

			LocalizedStrings.getInstance();

			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(paramJSONObject.getString("msg"));
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("关闭", new CloseClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else
			ToastHelper.getInstance().show(this.activity,
					paramJSONObject.getString("msg"));
	}
}
