// Stand-in for QuickSDK's Sdk: init fails for an empty productCode or productKey; the activity
// events it is given are kept in `events`; exit answers the exit notifier.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk instance = new Sdk();
    public final List<String> events = new ArrayList<String>();
    boolean inited;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        inited = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        if (inited) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        } else {
            QuickSDK.getInstance().initNotifier.onFailed("productCode and productKey are required", "");
        }
    }

    public void exit(Activity activity) {
        events.add("exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) { events.add("onCreate"); }
    public void onStart(Activity activity) { events.add("onStart"); }
    public void onRestart(Activity activity) { events.add("onRestart"); }
    public void onResume(Activity activity) { events.add("onResume"); }
    public void onPause(Activity activity) { events.add("onPause"); }
    public void onStop(Activity activity) { events.add("onStop"); }
    public void onDestroy(Activity activity) { events.add("onDestroy"); }
    public void onNewIntent(Intent intent) { events.add("onNewIntent"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult " + requestCode);
    }
}
