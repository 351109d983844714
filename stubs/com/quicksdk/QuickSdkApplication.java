// Stand-in for QuickSDK's application base class: an Application whose lifecycle calls are kept
// in `events`.
package com.quicksdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class QuickSdkApplication extends Application {
    public final List<String> events = new ArrayList<String>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        events.add("attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        events.add("onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        events.add("onTerminate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        events.add("onConfigurationChanged");
    }
}
