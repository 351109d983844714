/*
 * Collects network, device id, OS and screen values. The string fields start empty so they are
 * never null when left unset; sid is the exception and stays null until PlatformSdk.login stores
 * the session.
 */
package com.tordetix.sdk.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息；sid 为登录后的会话
 */
public class DeviceInfo {
    public String ip = "";
    public String mac = "";
    public String imei = "";
    public String os = "";
    public int screenWidth;
    public int screenHeight;
    public String sid;

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the service is missing, when there is no active network, or when that
        // network is not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo d = new DeviceInfo();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
        if (wifi != null) {
            int ip = wifi.getIpAddress();
            // The int from WifiInfo holds the lowest byte first, so 0x0100A8C0 prints as
            // 192.168.0.1.
            d.ip = String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
            // String.valueOf turns a null MAC into the text "null" rather than leaving it empty.
            d.mac = String.valueOf(wifi.getMacAddress());
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The imei field holds the ANDROID_ID value, or empty when that value is null.
        d.imei = androidId == null ? "" : androidId;
        d.os = "Android " + Build.VERSION.RELEASE;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        d.screenWidth = metrics.widthPixels;
        d.screenHeight = metrics.heightPixels;
        return d;
    }
}
