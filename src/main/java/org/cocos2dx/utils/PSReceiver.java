/*
 * Receives broadcasts for the app. Intents whose action ends with LOCAL_NOTIFY come from alarms
 * set by PSLocalNotification and become a status-bar notification here; every other action goes to
 * PushClientReceiver. onNotify fills in defaults, resolves the icon and the target activity by
 * name, and posts the notification under the id carried in the extras.
 */
package org.cocos2dx.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

public class PSReceiver extends PushClientReceiver {

    private static final String TAG = PSReceiver.class.getSimpleName();

    // 本地通知触发器
    public static String LOCAL_NOTIFY = ".PS_NOTIFY";

    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "received: " + intent.getAction());

        if (intent.getAction() != null) {
            // endsWith matches both the bare action set by PSLocalNotification and any action with
            // a prefix before it; intents with no extras are ignored.
            if (intent.getAction().endsWith(LOCAL_NOTIFY)) {
                Bundle b = intent.getExtras();
                if (b != null) {
                    int id = b.getInt("id", 0);
                    String ticker = b.getString("ticker");
                    String title = b.getString("title");
                    String text = b.getString("text");
                    String iconName = b.getString("iconName");
                    String activityName = b.getString("activityName");
                    String appName = b.getString("appName");

                    // An empty or missing ticker or title falls back to the app name, and missing
                    // text becomes an empty string; the icon and activity names are passed on
                    // unchecked.
                    onNotify(context,
                            id,
                            (ticker == null || ticker.length() == 0) ? appName : ticker,
                            (title == null || title.length() == 0) ? appName : title,
                            text == null ? "" : text,
                            iconName,
                            activityName);
                }
            }
            else {
                super.onReceive(context, intent);
            }
        }
    }

    @SuppressWarnings("deprecation")
	public static void onNotify(Context context, int id,
                                String ticker, String title, String text,
                                String iconName, String activityName) {
        if (context != null) {
            // Looks the icon up as a drawable in the app's own package; an unknown name gives 0,
            // and then no notification is shown.
            int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (resId != 0) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    try {
                        // A class name that cannot be loaded throws here and ends up in the log,
                        // with nothing posted.
                        Intent intent = new Intent(context, Class.forName(activityName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the
                        // same PendingIntent, which opens the activity in a new task.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        );
                        if (pendingIntent != null) {
                            Notification n = new NotificationCompat.Builder(context)
                            .setSmallIcon(resId)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setTicker(ticker)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(pendingIntent)
                            .build();

                            if (n != null) {
                                // Posting with an id already on screen replaces that notification,
                                // and auto-cancel dismisses it when tapped.
                                nm.notify(id, n);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG,"onNotify error!",e);
                    }
                }
            }
        }
    }

    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
        forceShowMsgOnFront = true;
        super.onReceiveNotifyMessage(context, message);
    }
}
