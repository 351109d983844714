/*
 * Records which SDK entry points a game has called as keys in the private "nsdk_method"
 * SharedPreferences, then checks them against a fixed list of sixteen API names. saveString opens
 * the prefs and their editor lazily from the first Context it gets and commits each key.
 * buildCheckReport reads those prefs, so saveString must have run before it. The check returns a
 * readable text report and also logs and uploads a JSON summary through PlatformSdk.
 */
package com.tordetix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.account.DeviceInfo;
import com.tordetix.sdk.account.PlatformSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录各接口调用情况的SharedPrefs，用于检查游戏是否接入了各个接口
 */
public class SdkPrefs {

	private static SdkPrefs instance = null;

	/**
	 * Lazily creates one shared instance, taking the class lock only while it is still null.
	 */
	public static SdkPrefs getInstance() {
		if (instance == null) {
			synchronized (SdkPrefs.class) {
				if (instance == null)
					instance = new SdkPrefs();
			}
		}
		return instance;
	}

	/**
	 * Static and set only by saveString; until then clearPrefs does nothing.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;

	/**
	 * Only the presence of each key matters; the stored values are never read.
	 */
	private String[] apiNames = { "init", "login", "pay", "accountSwitch",
			"exit", "setAccountSwitchListener",
			"submitGameInfo|createrole",
			"submitGameInfo|entergame",
			"submitGameInfo|revleup", "onResume",
			"onPause", "onRestart", "onStop", "onDestroy",
			"onConfigurationChanged", "onActivityResult" };

	private boolean allConnected = false;

	/**
	 * Returns an empty string when a JSON put fails; noDesc is sent only when some name is
	 * missing.
	 */
	protected static String buildReport(Context context,
			boolean allConnected, StringBuilder noDesc) {

		JSONObject jo = new JSONObject();
		String report = "";
		try {
			String model = Build.MODEL;
			String os = DeviceInfo.getDeviceInfo(context).os;
			int sdkInt = Build.VERSION.SDK_INT;
			jo.put("devices", model + "," + os + "," + sdkInt);
			jo.put("gameId", GlobalConfig.AppConfig.appId);
			if (allConnected) {
				jo.put("isOk", "Y");
				jo.put("noDesc", "无");
			} else {
				jo.put("isOk", "N");
				jo.put("noDesc", noDesc);
			}

			report = jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return report;
	}

	public StringBuilder buildCheckReport(final Context context) {

		StringBuilder report = new StringBuilder();
		StringBuilder noDesc = new StringBuilder();
		StringBuilder connected = new StringBuilder();
		StringBuilder noConnectedDesc = new StringBuilder();
		StringBuilder noConnected = new StringBuilder();

		// 未接整数
		int noConnectedCount = 0;
		// 已接整数
		int connectedCount;

		for (String name : apiNames) {
			if (!prefs.contains(name)) {
				noConnectedCount++;
				noConnected.append(name + "\n");
				noConnectedDesc.append(name + ",");
			} else {
				connected.append(name + "\n");
			}
		}
		// Example: if only "pay" and "exit" were never saved, noConnectedCount is 2,
		// connectedCount is 16 - 2 = 14, and noConnectedDesc is "pay,exit,".
		connectedCount = apiNames.length - noConnectedCount;
		noDesc.append("接口接入统计:" + "已接" + connectedCount + "个" + ","
				+ "未接：" + noConnectedCount + "个" + ":" + noConnectedDesc);
		// The total of 16 is a literal that matches apiNames.length as it stands.
		report.append("总计接口16个\n\n");
		report.append("未接入接口/未触发" + noConnectedCount + "个: " + "\n"
				+ noConnected + "\n");
		report.append("已接入接口" + connectedCount + "个: " + "\n" + connected
				+ "\n");
		report.append("\n注：onNewIntent方法请在代码里自行检测");
		if (noConnectedCount == 0) {
			allConnected = true;
		} else {
			allConnected = false;
		}

		// upload to server
		String data = buildReport(context, allConnected, noDesc);
		Logger.getInstance().info("Checktool upload data:" + data);
		// context must be an Activity, or this cast throws ClassCastException.
		PlatformSdk.getInstance().uploadReport((Activity) context, data);

		return report;
	}

	public void saveString(String key, String value, Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("nsdk_method",
					Activity.MODE_PRIVATE);
		}

		if (prefsEditor == null) {
			prefsEditor = prefs.edit();
		}

		prefsEditor.putString(key, value);
		// commit writes synchronously, so each key is stored before saveString returns.
		prefsEditor.commit();

	}

	public void clearPrefs() {
		if (prefs != null) {
			prefs.edit().clear().commit();
		}
	}

}
