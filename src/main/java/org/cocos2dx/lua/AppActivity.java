/*
 * Sets up the game activity and ties the channel SDK to it. onCreate first runs the engine's own
 * setup, then SDKInterface, local notifications and SdkMgr.init, which comes before the first
 * getInst call and the ntInit call. Every other override calls super first and the channel second,
 * so the engine has already handled an event when the channel hears of it. Lifecycle steps, new
 * intents, activity results and configuration changes all go to the same SdkMgr instance.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.SdkMgr;

import org.cocos2dx.utils.PSLocalNotification;
import org.cocos2dx.utils.PlatformActivity;

/**
 * The game's start: the engine activity with the voice bridge, local notifications and the UniSDK
 * channel, which gets the activity's lifecycle.
 */
public class AppActivity extends PlatformActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInterface.init(this);
        // The notification helper gets this class's name, the app label loaded from the package
        // manager and the icon resource name.
        PSLocalNotification.init(this, getClass().getName(),
                getApplicationInfo().loadLabel(getPackageManager()).toString(), "notify_icon");
        SdkMgr.init(this);
        SdkMgr.getInst().ntInit(new OnFinishInitListener() {
            @Override
            public void finishInit(int code) {
                Log.i("AppActivity", "channel init: " + code);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkMgr.getInst().sdkOnStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkMgr.getInst().sdkOnRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkMgr.getInst().sdkOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkMgr.getInst().sdkOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkMgr.getInst().sdkOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy the channel is ended with exit(), not with a lifecycle-named call like the
        // other steps.
        SdkMgr.getInst().exit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkMgr.getInst().sdkOnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkMgr.getInst().sdkOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkMgr.getInst().sdkOnConfigurationChanged(newConfig);
    }

    /** The GL view handles the back key (exit view or a second press); the channel is told. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so this override never finishes the activity
        // itself.
        SdkMgr.getInst().sdkOnBackPressed();
    }
}
