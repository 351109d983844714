/*
 * Implemented by channels that need Activity callbacks. NSdk checks for it with instanceof on
 * every event and forwards the call with the same arguments; channels that do not implement it
 * receive nothing.
 */
package com.tordetix.nsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 需要 Activity 生命周期的渠道实现此接口
 */
public interface NSdkLifecycle {
    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onBackPressed(Activity activity);
}
