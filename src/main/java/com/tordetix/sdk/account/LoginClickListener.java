/*
 * Dialog button handler that reopens the account login screen with type "m" and the username and
 * password held by its LoginData owner.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import com.tordetix.sdk.login.LayoutType;

class LoginClickListener implements DialogInterface.OnClickListener {
	final LoginData owner;

	LoginClickListener(LoginData loginData) {
		this.owner = loginData;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The values are read from the owner at click time, not when the listener is built.
		Map<String, String> doNext = new HashMap<String, String>();
		doNext.put("username", owner.username);
		doNext.put("password", owner.password);
		doNext.put("type", "m");

		owner.platformSdk.openActivity(owner.activity,
				LayoutType.ACCOUNT_LOGIN_ACTIVITY, doNext);
	}
}
