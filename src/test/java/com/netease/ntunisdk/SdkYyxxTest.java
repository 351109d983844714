/*
 * Robolectric tests that drive the SdkYyxx channel through a real AppActivity. They check the
 * QuickSDK singletons, which record calls in fields such as events, lastOrder and lastRole, and
 * the done list of callback strings on SdkBase. start() resets the singleton flags before it
 * builds the activity, and setup() runs onCreate, so SdkMgr.getInst() already holds the
 * initialized channel. Reflection helpers read or replace private NSdk fields to simulate a bad
 * configuration. Each test then follows one path: init, login, pay, role upload, logout, exit,
 * back key, float button, lifecycle or the application proxy.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkApplication;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.tordetix.nsdk.NSdk;
import com.tordetix.sdk.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkYyxxTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;
    SdkBase sdk;

    @Before
    public void start() {
        // The singletons outlive a single test, so unpaid, unsupported-107 and no-exit-dialog are
        // restored before the activity is created.
        Payment.getInstance().setPaid(false);
        Extend.getInstance().support(107, false);
        QuickSDK.getInstance().setShowExitDialog(false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        sdk = SdkMgr.getInst();
    }

    /**
     * getDeclaredField looks only at the owner's exact runtime class, so an inherited field throws
     * NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> nsdkConfig() throws Exception {
        return (Map<String, String>) field(NSdk.getInstance(), "config");
    }

    /**
     * Builds a second channel while productKey in the NSdk config is temporarily replaced; put
     * returns the old value, which is put back after ntInit so later code sees the normal config.
     */
    private SdkYyxx channelWithQuickKey(String productKey, List<Integer> inits) throws Exception {
        SdkYyxx y = new SdkYyxx(activity);
        y.setPropStr("APPID", "10001");
        y.setPropStr("APP_KEY", "k");
        String kept = nsdkConfig().put("productKey", productKey);
        y.ntInit(inits::add);
        nsdkConfig().put("productKey", kept);
        return y;
    }

    private OrderInfo order(String name, float price) {
        // The price is the fifth constructor argument; the pay tests read it back as the amount
        // and derive the count from it.
        return new OrderInfo("o1", "p1", name, "", price, 10, 3);
    }

    @Test
    public void initThroughNSdkAndQuickSdk() throws Exception {
        // onCreate already ran ntInit on the shared channel, and it reported code 0.
        assertTrue(sdk.done.contains("finishInit 0"));
        assertEquals("quicksdk", sdk.getPropStr("N_SDK_CHANNEL"));
        assertTrue(sdk.hasFeature("FEATURE_EXIT_VIEW"));

        List<Integer> codes = new ArrayList<Integer>();
        int quickInits = Sdk.getInstance().events.size();
        SdkYyxx noAppId = new SdkYyxx(activity);
        noAppId.setPropStr("APP_KEY", "k");
        noAppId.ntInit(codes::add);
        // Without APPID the channel never reaches Sdk, so the event count is unchanged.
        assertEquals(quickInits, Sdk.getInstance().events.size());

        SdkYyxx y = channelWithQuickKey("", codes);
        y.ntInit(codes::add);
        // Expected codes: 1 for the channel without APPID, 1 for the empty productKey, and 0 when
        // ntInit runs again after the key has been restored.
        assertEquals(Arrays.asList(1, 1, 0), codes);
    }

    @Test
    public void loginSetsUinSessionAndSauth() throws Exception {
        // Before login the uid is empty and the session is the literal not_login.
        assertEquals("", sdk.getLoginUid());
        assertEquals("not_login", sdk.getLoginSession());
        sdk.login();
        String uin = sdk.getLoginUid();
        // The uin is a 1 followed by four digits; the session begins with those four digits and a
        // colon, so uin 12345 gives a session starting with 2345:.
        assertTrue(uin.matches("1\\d{4}"));
        String uid = uin.substring(1);
        assertTrue(sdk.getLoginSession().startsWith(uid + ":"));
        assertTrue(sdk.hasLogin());
        assertEquals(uin, sdk.jfSauth.get("yh_sdk_uid"));
        assertEquals("quicksdk", sdk.jfSauth.get("yh_sdk_channel"));
        assertTrue(sdk.done.contains("loginDone 0"));

        SdkYyxx failed = channelWithQuickKey("", new ArrayList<Integer>());
        failed.login();
        // A channel whose init failed answers login with code 10 and records no login.
        assertEquals(Arrays.asList("finishInit 1", "loginDone 10"), failed.done);
        assertFalse(failed.hasLogin());
    }

    @Test
    public void payHandsTheOrderToQuickSdkAndEndsWithStatus2() throws Exception {
        sdk.setPropStr("region_name", "S1");
        OrderInfo o = order("Gem", 6f);
        sdk.checkOrder(o);
        com.quicksdk.entity.OrderInfo q = Payment.getInstance().lastOrder;
        // The count is the price times ten (6 becomes 60) and the amount is the price as a double.
        assertEquals(Arrays.asList("Gem", 60, 6.0, "p1"), Arrays.asList(q.getGoodsName(), q.getCount(), q.getAmount(), q.getGoodsID()));
        assertEquals(2, o.getOrderStatus());
        assertTrue(sdk.done.contains("checkOrderDone o1 2"));

        sdk.checkOrder(null);
        // A null order produces no second checkOrderDone callback.
        assertEquals(1, sdk.done.stream().filter(d -> d.startsWith("checkOrderDone")).count());

        // The log is cleared so that only this order's lines are searched: 4.99 is logged as 499
        // while the amount stays 4.99 within 1e-6.
        ShadowLog.clear();
        sdk.checkOrder(order("Gem", 4.99f));
        assertTrue(ShadowLog.getLogsForTag("UniSDK SdkYyxx").stream().anyMatch(l -> l.msg.equals("payInfo.price = 499")));
        assertEquals(4.99, Payment.getInstance().lastOrder.getAmount(), 1e-6);
    }

    @Test
    public void payRulesForCardsAndAMissingChannel() throws Exception {
        sdk.checkOrder(order("月卡", 30f));
        // Goods named as a card go out with count 1 and the full price as the amount, not price
        // times ten.
        assertEquals(1, Payment.getInstance().lastOrder.getCount());
        assertEquals(30.0, Payment.getInstance().lastOrder.getAmount(), 0);

        Field channel = NSdk.class.getDeclaredField("channel");
        channel.setAccessible(true);
        // With the NSdk channel set to null, pay cannot be handed on, and the order ends with
        // status 3 and a call pay error reason.
        channel.set(NSdk.getInstance(), null);
        OrderInfo o = order("Gem", 1f);
        sdk.checkOrder(o);
        assertEquals(3, o.getOrderStatus());
        assertTrue(o.getOrderErrReason().startsWith("call pay error"));
    }

    @Test
    public void roleStagesReachQuickSdk() {
        sdk.setPropStr("region_name", "Zone 9");
        String[] stages = {"USERINFO_STAGE_ENTER_SERVER", "USERINFO_STAGE_CREATE_ROLE", "USERINFO_STAGE_LEVEL_UP"};
        for (String stage : stages) {
            sdk.setPropStr("USERINFO_STAGE", stage);
            User.getInstance().lastRole = null;
            sdk.upLoadUserInfo();
            assertEquals("Zone 9", User.getInstance().lastRole.getServerName());
            // Only the create-role stage sets the created flag; enter-server and level-up send the
            // role with the flag off.
            assertEquals(stage.endsWith("CREATE_ROLE"), User.getInstance().lastRoleCreated);
        }
        sdk.setPropStr("USERINFO_STAGE", "USERINFO_STAGE_OTHER");
        User.getInstance().lastRole = null;
        sdk.upLoadUserInfo();
        // Any other stage sends no role at all.
        assertNull(User.getInstance().lastRole);

        sdk.checkOrder(order("Gem", 1f));
        // Pay also passes the role, carrying the region_name given earlier as its server name.
        assertEquals("Zone 9", Payment.getInstance().lastRole.getServerName());
    }

    @Test
    public void logoutWithAndWithoutSwitchSupportLogsInAgain() {
        sdk.login();
        String first = sdk.getLoginUid();
        sdk.logout();
        // Logout is always followed by a fresh login, so the last two callbacks are logoutDone and
        // loginDone and the uid changes.
        assertEquals(Arrays.asList("logoutDone 0", "loginDone 0"), sdk.done.subList(sdk.done.size() - 2, sdk.done.size()));
        String second = sdk.getLoginUid();
        assertFalse(second.equals(first));

        // The second round turns Extend's support flag for 107 on; the same logout-then-login pair
        // and a new uid are expected.
        Extend.getInstance().support(107, true);
        sdk.logout();
        assertEquals(Arrays.asList("logoutDone 0", "loginDone 0"), sdk.done.subList(sdk.done.size() - 2, sdk.done.size()));
        assertFalse(sdk.getLoginUid().equals(second));
    }

    @Test
    public void channelSideLogoutLogsInAgain() {
        sdk.login();
        String first = sdk.getLoginUid();
        // A logout started from the User side reaches the game as the same pair of callbacks and a
        // new uid.
        User.getInstance().logout(activity);
        assertEquals(Arrays.asList("logoutDone 0", "loginDone 0"), sdk.done.subList(sdk.done.size() - 2, sdk.done.size()));
        assertFalse(sdk.getLoginUid().equals(first));
    }

    @Test
    public void exitViewAsksThenExits() {
        Sdk.getInstance().exit(activity);
        // Sdk.exit finishes the activity directly.
        assertTrue(activity.isFinishing());

        assertTrue(sdk.openExitView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(sdk.done.contains("exitDone"));
        // exitDone appears only after the positive button is clicked and the main looper has run
        // the posted work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sdk.done.contains("exitDone"));

        sdk.done.clear();
        QuickSDK.getInstance().setShowExitDialog(true);
        sdk.openExitView();
        // When the QuickSDK exit dialog is enabled, openExitView reports exitDone at once without
        // its own dialog.
        assertEquals(Arrays.asList("exitDone"), sdk.done);
    }

    @Test
    public void backKeyOpensExitViewOrNeedsASecondPress() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the GL view that receives the key events.
        android.view.View view = content.getChildAt(0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With the exit-view feature on, the back key opens the confirmation dialog.
        assertEquals("是否退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        sdk.setFeature("FEATURE_EXIT_VIEW", false);
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键离开游戏", ShadowToast.getTextOfLatestToast());
        // Advancing 2100 ms lets the first press expire, so the next press only shows the toast
        // again (two toasts) and does not finish.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        view.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A third press soon after the second finishes the activity and kills the process.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void floatButtonAndManagerReachTheChannel() {
        ShadowLog.clear();
        sdk.setFloatBtnVisible(true);
        sdk.setFloatBtnVisible(false);
        sdk.login();
        sdk.setFloatBtnVisible(true);
        sdk.openManager();
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            logs.add(item.msg);
        }
        // Only lines ending in ': QuickNSdk' are kept. The show before login is not forwarded, so
        // the order is hide, show after login, then platform from openManager.
        logs.removeIf(m -> !m.endsWith(": QuickNSdk"));
        assertEquals(Arrays.asList("hideToolBar: QuickNSdk", "showToolBar: QuickNSdk", "platform: QuickNSdk"), logs);
    }

    @Test
    public void lifecycleReachesQuickSdk() {
        List<String> events = Sdk.getInstance().events;
        sdk.login();
        events.clear();
        Configuration old = activity.getResources().getConfiguration(), config = new Configuration(old);
        config.orientation = old.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        config.screenWidthDp = old.screenHeightDp;
        config.screenHeightDp = old.screenWidthDp;
        // The orientation and width/height are swapped; the same activity instance afterwards
        // shows the change is delivered without recreating it.
        controller.configurationChange(config);
        assertTrue(controller.get() == activity && SdkMgr.getInst() == sdk && sdk.hasLogin());
        controller.pause().stop().restart().resume().newIntent(new Intent());
        shadowOf(activity).callOnActivityResult(101, 0, new Intent());
        controller.pause().stop().destroy();
        // The events list holds no configuration entry, only the later calls in order, with
        // onRestart before onStart.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult 101", "onPause", "onStop", "onDestroy"), events);
    }

    @Test
    public void applicationCreatesAndFeedsQuickApplication() throws Exception {
        // The application's private proxy field is the QuickSdkApplication that records its calls.
        Object proxy = field(RuntimeEnvironment.getApplication(), "proxy");
        List<String> events = ((QuickSdkApplication) proxy).events;
        // Attach and create have already reached the proxy at startup; configuration change and
        // terminate are appended after them.
        assertEquals(Arrays.asList("attachBaseContext", "onCreate"), events);
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onConfigurationChanged", "onTerminate"), events);
    }
}
