/*
 * Tests local notifications, push messages and the Lua-to-Java message path of PlatformActivity
 * through RecordingActivity, an AppActivity that keeps each LuaMsgModel passed to onLuaMsg. Alarms
 * are read from Robolectric's ShadowAlarmManager. `fire` replays an alarm by taking the intent
 * saved in its PendingIntent, handing it to a new PSReceiver, then fetching the notification
 * posted under the intent's "id" extra. Cocos2dxLuaJavaBridge.calls and .released record the Lua
 * callbacks invoked and released; they are cleared before each test so results do not leak between
 * tests.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    ActivityController<RecordingActivity> controller;
    RecordingActivity activity;
    ShadowAlarmManager alarms;
    NotificationManager nm;

    /**
     * Public and static so Robolectric can create it by reflection.
     */
    public static class RecordingActivity extends AppActivity {
        final List<LuaMsgModel> msgs = new ArrayList<LuaMsgModel>();

        @Override
        protected void onLuaMsg(LuaMsgModel msg) {
            msgs.add(msg);
        }
    }

    @Before
    public void start() {
        Cocos2dxLuaJavaBridge.calls.clear();
        Cocos2dxLuaJavaBridge.released.clear();
        controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        activity = controller.get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        new PSReceiver().onReceive(activity, intent);
        // An intent without "id" looks up -1, and an id that was never posted gives a null
        // notification.
        return shadowOf(nm).getNotification(intent.getIntExtra("id", -1));
    }

    @Test
    public void notificationFromNowFiresWithTitleTextAndIcon() {
        long now = System.currentTimeMillis();
        // The delay is in seconds: 3,000,000 s × 1000 = 3,000,000,000 ms, about 34.7 days, checked
        // within 1000 ms. The L suffix is needed because that product exceeds Integer.MAX_VALUE
        // (2,147,483,647).
        PSLocalNotification.addLocalNotificationFromNow(7, "Title", "Body", 3_000_000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(now + 3_000_000_000L, alarm.triggerAtTime, 1000);
        Notification n = fire(alarm);
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", n.extras.getString(Notification.EXTRA_TEXT));
        // The icon must be the package's drawable named notify_icon.
        assertEquals(activity.getResources().getIdentifier("notify_icon", "drawable", activity.getPackageName()), n.icon);

        // An empty title falls back to "Game", which also becomes the ticker text.
        PSLocalNotification.addLocalNotificationFromNow(8, "", null, 1);
        n = fire(alarms.getNextScheduledAlarm());
        assertEquals("Game", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Game", n.tickerText.toString());
    }

    @Test
    public void dailyNotificationRepeatsFromTheNextHourMinute() {
        PSLocalNotification.addLocalNotificationDaily(3, "t", "x", 0, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // A daily repeat uses an interval of 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        assertEquals(true, wait > 0 && wait <= 24 * 60 * 60 * 1000L);
        // Adding the local time-zone offset and taking the remainder by 60,000 ms checks that the
        // trigger falls on a whole local minute, e.g. 00:00 for hour 0 and minute 0.
        assertEquals(0, (alarm.triggerAtTime + java.util.TimeZone.getDefault().getOffset(alarm.triggerAtTime)) % (60 * 1000L));
    }

    @Test
    public void removeCancelsAlarmsAndNotificationsAndKeepsTheIdList() {
        PSLocalNotification.addLocalNotificationFromNow(1, "a", "a", 10);
        PSLocalNotification.addLocalNotificationFromNow(2, "b", "b", 10);
        PSLocalNotification.addLocalNotificationFromNow(3, "c", "c", 10);
        fire(alarms.getScheduledAlarms().get(0));
        // Ids are kept as a comma-joined list in add order under this key; firing an alarm does
        // not remove its id.
        assertEquals("1,2,3", Cocos2dxHelper.getStringForKey("__ps-notify-key__", ""));

        // Removing id 1 cancels its alarm (3 down to 2), cancels its posted notification and drops
        // it from the list.
        PSLocalNotification.removeLocalNotification(1);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(nm).size());
        assertEquals("2,3", Cocos2dxHelper.getStringForKey("__ps-notify-key__", ""));

        fire(alarms.getScheduledAlarms().get(0));
        PSLocalNotification.removeAllLocalNotifications();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(nm).size());
        // removeAll clears alarms and notifications and deletes the key itself, so the null
        // default comes back.
        assertNull(Cocos2dxHelper.getStringForKey("__ps-notify-key__", null));

        PSLocalNotification.addLocalNotificationFromNow(4, "d", "d", 10);
        fire(alarms.getNextScheduledAlarm());
        PSLocalNotification.cancelAllNotify();
        // cancelAllNotify clears posted notifications.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void pushMessageIsPostedInFront() {
        Intent push = new Intent("com.netease.push.action.MESSAGE").putExtra("title", "News").putExtra("msg", "Open now");
        // The push's "title" and "msg" extras become the notification's title and text.
        new PSReceiver().onReceive(activity, push);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open now", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void luaMessagesReachOnLuaMsgAndReleaseCallbacks() {
        PlatformActivity.sendMsgToJava(5.7f, 11, "extra");
        PlatformActivity.sendMsgToJava(6f, 0, null);
        // sendMsgToJava only queues the message; onLuaMsg runs when the main looper idles.
        assertEquals(0, activity.msgs.size());
        ShadowLooper.idleMainLooper();
        LuaMsgModel msg = activity.msgs.get(0);
        // The float id 5.7 arrives as 5, the callback keeps 11, and a null argument becomes "".
        assertEquals(Arrays.asList(5, 11, "extra"), Arrays.asList(msg.getMsgId(), msg.getLuaCallback(), msg.getArgs()));
        assertEquals("", activity.msgs.get(1).getArgs());

        msg.callLuaFunction("done");
        activity.msgs.get(1).callLuaFunction("none");
        // Only callback 11 is invoked; the message with callback 0 records no call.
        assertEquals(Arrays.asList("11:done"), Cocos2dxLuaJavaBridge.calls);

        PlatformActivity.sendMsgToJava(5f, 12, "again");
        PlatformActivity.sendMsgToJava(7f, 13, "other");
        // Without idling, the two sends have released only 11, the earlier callback of message id
        // 5. Destroying the activity releases 12 and 13, in order, even though those messages were
        // never delivered.
        assertEquals(Arrays.asList(11), Cocos2dxLuaJavaBridge.released);
        controller.destroy();
        assertEquals(Arrays.asList(11, 12, 13), Cocos2dxLuaJavaBridge.released);
    }
}
