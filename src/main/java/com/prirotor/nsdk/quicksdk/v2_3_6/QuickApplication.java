/*
 * Adapts the QuickSDK application class to the ApplicationProxy interface: each proxy lifecycle
 * hook calls the matching inherited QuickSdkApplication method, so a host application can drive
 * QuickSDK's application-level setup through proxy calls. setSdkConfig ignores the map it
 * receives.
 */
package com.prirotor.nsdk.quicksdk.v2_3_6;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.QuickSdkApplication;
import com.tordetix.nsdk.base.ApplicationProxy;

import java.util.Map;

public class QuickApplication extends QuickSdkApplication implements ApplicationProxy {
	@Override
	public void onProxyCreate(Application application) {
		super.onCreate();
	}

	@Override
	public void onProxyTerminate(Application application) {
		super.onTerminate();
	}

	@Override
	public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onProxyAttachBaseContext(Application application, Context base) {
		super.attachBaseContext(application);
	}

	@Override
	public void setSdkConfig(Map<String, String> sdkConfig) {
	}
}
