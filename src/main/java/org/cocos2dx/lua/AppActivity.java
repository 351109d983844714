package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.utils.PSLocalNotification;
import org.cocos2dx.utils.PlatformActivity;

/**
 * The game's start: the engine activity with the voice bridge and local notifications.
 */
public class AppActivity extends PlatformActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInterface.init(this);
        PSLocalNotification.init(this, getClass().getName(),
                getApplicationInfo().loadLabel(getPackageManager()).toString(), "notify_icon");
    }
}
