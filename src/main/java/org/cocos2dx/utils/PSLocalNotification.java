/*
 * Schedules local notifications through AlarmManager. Each alarm broadcasts an intent to
 * PSReceiver carrying the text, icon name and activity to open, and PSReceiver posts the
 * notification. init must run first; without a context every method does nothing. Each scheduled
 * id is also recorded under CONFIG_NOTIFY_KEY as a comma-separated list in Cocos2dxHelper storage,
 * and removeAllLocalNotifications relies on that list to find alarms. The notification id is used
 * as the PendingIntent request code, so scheduling the same id again replaces its earlier alarm.
 */
package org.cocos2dx.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PSLocalNotification {

    private static final String TAG = PSLocalNotification.class.getSimpleName();

    private static Context mContext;

    // 启动的Activity
    private static String mStartActivityName;

    // app name
    private static String mAppName;

    // 通知栏小图标
    private static String mNotifyIcon;

    // 存放通知id的键
    private static final String CONFIG_NOTIFY_KEY = "__ps-notify-key__";

    // 清除所有通知id
    private static List<Integer> clearAllNotify() {
        // Returns null when nothing was recorded. Otherwise it returns the parsed ids and skips
        // empty or non-numeric pieces; for example, "3,x,7" gives [3, 7]. The stored list is
        // cleared afterwards, so a second call returns null.
        List<Integer> result = null;
        String ns = Cocos2dxHelper.getStringForKey(CONFIG_NOTIFY_KEY, null);
        if (ns != null) {
            String s[] = TextUtils.split(ns, ",");
            result = new ArrayList<Integer>(s.length);
            for (String ss : s) {
                try {
                    if (ss.length() > 0)
                        result.add(Integer.parseInt(ss));
                }
                catch (Exception e) {
                }
            }
            Cocos2dxHelper.setStringForKey(CONFIG_NOTIFY_KEY, null);
        }
        return result;
    }

    // 记录通知（通知id）
    // true添加， false删除
    private static void recordNotify(int id, boolean add) {
        // Rebuilds the list as an ordered set, which drops empty pieces and duplicates; for
        // example, adding 7 to "3,7" leaves "3,7", and then removing 3 leaves "7".
        String ns = Cocos2dxHelper.getStringForKey(CONFIG_NOTIFY_KEY, "");
        String s[] = TextUtils.split(ns, ",");
        Set<String> hs = new LinkedHashSet<String>(s.length + 1);
        for (String ss : s) {
            if (ss.length() > 0)
                hs.add(ss);
        }
        if (add)
            hs.add(String.valueOf(id));
        else
            hs.remove(String.valueOf(id));
        Cocos2dxHelper.setStringForKey(CONFIG_NOTIFY_KEY, TextUtils.join(",", hs));
    }

    /**
     * Stores the app-wide values copied into every scheduled intent. activityName must be a class
     * name that Class.forName can load, and iconName must be a drawable resource name;
     * PSReceiver.onNotify resolves both later.
     */
    public static void init(Context context, String activityName, String appName, String iconName) {
        mContext = context;
        mStartActivityName = activityName;
        mAppName = appName;
        mNotifyIcon = iconName;
    }

    public static void addLocalNotificationDaily(int id, String title, String content, int hour, int minute) {
        if (mContext != null) {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                try {
                    // The action and component here must match those used by the remove methods,
                    // because PendingIntent lookup compares them together with the request code
                    // but not the extras.
                    Intent intent = new Intent(mContext, PSReceiver.class);
                    intent.setAction(PSReceiver.LOCAL_NOTIFY);

                    Bundle b = new Bundle();
                    b.putInt("id", id);
                    b.putString("ticker", mAppName);
                    b.putString("title", title);
                    b.putString("text", content);
                    b.putString("iconName", mNotifyIcon);
                    b.putString("activityName", mStartActivityName);
                    b.putString("appName", mAppName);
                    intent.putExtras(b);

                    // FLAG_UPDATE_CURRENT keeps one PendingIntent per id and swaps in the new
                    // extras, so rescheduling an id also updates its text.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    if (pendingIntent != null) {
                        recordNotify(id, true);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(System.currentTimeMillis());
                        c.setTimeZone(TimeZone.getDefault());

                        // Sets today's date at hour:minute:00.000 in the default time zone, and
                        // moves the first alarm to tomorrow if that time has passed. For example,
                        // at 21:30 with hour 20 and minute 0 the first alarm is tomorrow at 20:00,
                        // while at 19:00 it is today at 20:00.
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);

                        long t = c.getTimeInMillis();
                        long now = System.currentTimeMillis();
                        if (now > t)
                            t += AlarmManager.INTERVAL_DAY;
                        // Repeats every 24 h. A repeating alarm for an equal PendingIntent replaces
                        // the earlier one.
                        am.setRepeating(AlarmManager.RTC_WAKEUP, t, AlarmManager.INTERVAL_DAY, pendingIntent);
                    }
                }
                catch (Exception e) {
                    Log.e(TAG, "addLocalNotificationDaily error!", e);
                }
            }
        }
    }

    public static void addLocalNotificationFromNow(int id, String title, String content, int second) {
        if (mContext != null) {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                try {
                    Intent intent = new Intent(mContext, PSReceiver.class);
                    intent.setAction(PSReceiver.LOCAL_NOTIFY);

                    Bundle b = new Bundle();
                    b.putInt("id", id);
                    b.putString("ticker", mAppName);
                    b.putString("title", title);
                    b.putString("text", content);
                    b.putString("iconName", mNotifyIcon);
                    b.putString("activityName", mStartActivityName);
                    b.putString("appName", mAppName);
                    intent.putExtras(b);

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    if (pendingIntent != null) {
                        recordNotify(id, true);
                        // Multiplying by 1000L keeps the arithmetic in long, so a large delay such
                        // as 3,000,000 seconds (3,000,000,000 ms) does not overflow int.
                        // RTC_WAKEUP fires even while the device sleeps.
                        long t = System.currentTimeMillis() + second * 1000L;
                        am.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
                    }
                }
                catch (Exception e) {
                    Log.e(TAG, "addLocalNotificationFromNow error!", e);
                }
            }
        }
    }

    // id 每个通知的唯一表示
    public static void removeLocalNotification(int id) {
        if (mContext != null) {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                Intent intent = new Intent(mContext, PSReceiver.class);
                intent.setAction(PSReceiver.LOCAL_NOTIFY);
                // FLAG_NO_CREATE returns null when no alarm exists for this id, so the stored
                // record is cleaned only when an alarm is found. A notification already shown
                // under this id is cancelled in either case.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent != null) {
                    am.cancel(pendingIntent);
                    recordNotify(id, false);
                }

                NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel(id);
                }
            }
        }
    }

    public static void removeAllLocalNotifications() {
        if (mContext != null) {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                // clearAllNotify empties the stored list before this loop runs, and ids with no
                // matching PendingIntent are skipped.
                List<Integer> ids = clearAllNotify();
                if (ids != null) {
                    for (int id : ids) {
                        Intent intent = new Intent(mContext, PSReceiver.class);
                        intent.setAction(PSReceiver.LOCAL_NOTIFY);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_NO_CREATE);
                        if (pendingIntent != null) {
                            am.cancel(pendingIntent);
                        }
                    }
                }
                // cancelAll removes every notification this app has posted, including ones not
                // scheduled here.
                cancelAllNotify();
            }
        }
    }

    public static void cancelAllNotify() {
        if (mContext != null) {
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        }
    }
}
