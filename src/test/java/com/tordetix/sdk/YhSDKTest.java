/*
 * Robolectric tests of the YhSDK calls a game makes: mode, init, login screen, account switch,
 * floating tool icon, interface report, exit dialog, role submission and destroy, plus DesUtil and
 * ClickGuard. They share YhSdkTestBase's game activity, fake server and results list, and find the
 * tool icon on the game's decor view by ToolBarController.TAG. The names stored under the
 * nsdk_method preferences use the same form as the lines of the interface report.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.bean.YhRoleInfo;
import com.tordetix.sdk.exception.YhSDKException;
import com.tordetix.sdk.util.ClickGuard;
import com.tordetix.sdk.util.DesUtil;
import com.tordetix.sdk.widget.ToolBarController;
import com.tordetix.server.SdkServer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class YhSDKTest extends YhSdkTestBase {
    YhSDK sdk = YhSDK.getInstance();

    private View toolIcon() {
        return game.getWindow().getDecorView().findViewWithTag(ToolBarController.TAG);
    }

    /**
     * Fails if the call returns normally. The message must match exactly, and exceptions of other
     * types propagate and fail the test.
     */
    private void throwsWith(String message, ThrowingRunnable call) {
        try {
            call.run();
            fail("no exception");
        } catch (YhSDKException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Exists because Runnable cannot throw the checked YhSDKException.
     */
    interface ThrowingRunnable {
        void run() throws YhSDKException;
    }

    @Test
    public void sdkModeIsKeptAndNullChangesNothing() {
        sdk.setSdkMode(Mode.debug);
        // A null mode is ignored, so debug stays in GlobalConfig.
        sdk.setSdkMode(null);
        assertEquals(Mode.debug, GlobalConfig.mode);
        sdk.setSdkMode(Mode.release);
        assertEquals(Mode.release, GlobalConfig.mode);
    }

    @Test
    public void initChecksArgumentsNetworkAndSignature() throws Exception {
        AppInfo app = new AppInfo(SdkServer.APP_ID, SdkServer.APP_KEY);
        throwsWith("回调监听不能为空", () -> sdk.init(game, app, null));
        throwsWith("Context 不能为空", () -> sdk.init(null, app, listener));
        throwsWith("AppInfo 不能为空", () -> sdk.init(game, null, listener));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        sdk.init(game, app, listener);
        // With no active network, init reports code 1 at once and sends no request.
        assertEquals(Arrays.asList("1 网络不可用，请检查网络"), results);
        assertTrue(server.requests.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(network);
        results.clear();

        sdk.init(game, new AppInfo(SdkServer.APP_ID, "wrong-key"), listener);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !results.isEmpty());
        assertEquals("4 签名错误", results.remove(0));
        // The progress dialog shows while the signature check runs; after code 4 it is dismissed
        // and the SDK stays uninitialized.
        assertFalse(progress.isShowing());
        assertFalse(sdk.initialized);

        init();
        assertTrue(sdk.initialized);
        assertEquals(SdkServer.APP_ID, GlobalConfig.AppConfig.appId);
        sdk.init(game, app, listener);
        assertEquals(Arrays.asList("0 初始化成功"), results);
        // The requests log holds two inits, from the wrong-key call and from init(), so the third
        // call answered without a request.
        assertEquals(Arrays.asList("init", "init"), server.requests);
    }

    @Test
    public void loginScreenChecksInputAndLogsIn() throws Exception {
        throwsWith("SDK 未初始化", () -> sdk.login(game, listener));
        sdk.setAccountSwitchListener(game, listener);
        init();
        sdk.login(game, listener);
        // Login opens the login screen for result with request code 101.
        assertEquals(101, shadowOf(game).getNextStartedActivityForResult().requestCode);

        // Account length must be 4 to 12 and password length 6 to 12: the 2-character pl and the
        // 3-character sec both fail, and none reaches the server.
        String[][] wrong = {{"", "secret1", "请输入 4-12 位账号"}, {"pl", "secret1", "请输入 4-12 位账号"},
                {"player1", "", "请输入 6-12 位密码"}, {"player1", "sec", "请输入 6-12 位密码"}};
        for (String[] w : wrong) {
            login(w[0], w[1]);
            assertEquals(w[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(server.requests.contains("login"));

        YhSDKActivity screen = login("player1", "wrong1");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open after the toast.
        assertFalse(screen.isFinishing());

        screen = login("player1", "secret1");
        await(screen::isFinishing);
        // The result is 200 followed by the account JSON; substring(4) drops the code and the
        // space.
        JSONObject account = new JSONObject(results.get(0).substring(4));
        assertEquals("200 player1 800001", "200 " + account.getString("username") + " " + account.getString("uid"));
        assertEquals(account.getString("sid"), GlobalConfig.deviceInfo.sid);
        assertTrue(sdk.isLogined());
        // A successful login stores the sid globally and shows the tool icon.
        assertNotNull(toolIcon());
    }

    @Test
    public void loginScreenPasswordButtonsCheckBoxAndSwitch() throws Exception {
        init();
        YhSDKActivity screen = login("player1", "");
        Button show = views(content(screen), Button.class).get(0);
        Button clear = views(content(screen), Button.class).get(1);
        // The show and clear buttons appear only once the password field has text; clear empties
        // it and hides itself as GONE.
        assertEquals(View.INVISIBLE, show.getVisibility());
        input(screen, 1).setText("secret1");
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        show.performClick();
        assertFalse(input(screen, 1).getTransformationMethod() instanceof PasswordTransformationMethod);
        clear.performClick();
        assertEquals("", input(screen, 1).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        CheckBox box = views(content(screen), CheckBox.class).get(0);
        Drawable unchecked = box.getBackground();
        box.setChecked(true);
        Drawable checked = box.getBackground();
        // Checking the box swaps the background drawable for another non-null one.
        assertNotSame(unchecked, checked);
        assertNotNull(checked);

        click(screen, "切换账号");
        // The switch-account button reports code 204 with a simulated failure message and closes
        // the screen.
        assertEquals(Arrays.asList("204 模拟回调切换账号失败"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountSwitchNeedsInitAndLogin() throws Exception {
        sdk.accountSwitch(game);
        // Without a listener, accountSwitch does nothing, not even a toast.
        assertNull(ShadowToast.getLatestToast());
        sdk.setAccountSwitchListener(game, listener);
        sdk.setAccountSwitchListener(game, null);
        // Setting a null listener is rejected with a toast, and the listener set just before is
        // what later calls use.
        assertEquals("回调监听不能为空", ShadowToast.getTextOfLatestToast());
        init();
        sdk.accountSwitch(game);
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
        loginOk();
        sdk.accountSwitch(game);
        // After login, switching opens the login layout for result and reports 204 success.
        assertEquals("ACCOUNT_LOGIN_ACTIVITY", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("layoutId"));
        assertEquals(Arrays.asList("204 切换账号成功"), results);
    }

    @Test
    public void toolIconShowsHidesAndOpensTheAccountMenu() throws Exception {
        sdk.setAccountSwitchListener(game, listener);
        init();
        sdk.showToolBar(game);
        assertNotNull(toolIcon());
        sdk.hideToolBar(game);
        assertNull(toolIcon());
        sdk.onSdkResume(game);
        // Resume does not show the icon before login, and pause removes it.
        assertNull(toolIcon());
        loginOk();
        sdk.onSdkPause(game);
        assertNull(toolIcon());
        sdk.onSdkResume(game);
        toolIcon().performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Menu item 0 logs out, item 1 switches account, and item 2 opens the interface test
        // report.
        shadowOf(menu).clickOnItem(0);
        assertEquals(Arrays.asList("204 账号注销成功"), results);
        shadowOf(menu).clickOnItem(1);
        assertEquals("204 切换账号成功", results.get(1));
        shadowOf(menu).clickOnItem(2);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("接口测试结果"));
        sdk.logout(game);
        assertNull(toolIcon());
    }

    @Test
    public void interfaceReportCountsUploadsCopiesAndClears() throws Exception {
        init();
        sdk.onSdkPause(game);
        sdk.onSdkStop(game);
        sdk.submitGameInfo(game, role("1"));
        com.tordetix.sdk.widget.SdkDialogManager.getInstance().showInterfaceTestDialog(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        // Four calls were made (init, role enter-game, pause, stop), so twelve are counted as not
        // yet reached.
        assertTrue(text, text.contains("未接入接口/未触发12个") && text.contains("已接入接口4个: \ninit\nsubmitGameInfo|entergame\nonPause\nonStop"));
        await(() -> !server.reports.isEmpty());
        JSONObject report = new JSONObject(server.reports.get(0));
        // The server gets a report marked N whose noDesc lists the counts and the missing calls,
        // starting with login and pay.
        assertEquals("N", report.getString("isOk"));
        assertTrue(report.getString("noDesc").startsWith("接口接入统计:已接4个,未接：12个:login,pay,"));
        assertEquals(SdkServer.APP_ID, report.getString("gameId"));

        // The neutral button copies the exact report text to the clipboard; the negative button
        // clears the records, so a reopened report shows zero.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.tordetix.sdk.widget.SdkDialogManager.getInstance().showInterfaceTestDialog(game);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("已接入接口0个"));
    }

    @Test
    public void exitDialogOkAndCancel() {
        sdk.exit(game, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.getWindow().isFloating());
        click(dialog, "确定");
        assertEquals(Arrays.asList("601 [callback]:退出游戏"), results);
        // OK reports 601 but leaves the dialog open; cancel reports 602 and dismisses it.
        assertTrue(dialog.isShowing());
        click(dialog, "取消");
        assertEquals("602 [callback]:退出取消", results.get(1));
        assertFalse(dialog.isShowing());
    }

    private static void click(Dialog dialog, String text) {
        for (Button b : views(dialog.getWindow().getDecorView(), Button.class)) {
            // Every button whose text matches is clicked, not just the first.
            if (text.contentEquals(b.getText())) b.performClick();
        }
    }

    private static YhRoleInfo role(String dataType) {
        YhRoleInfo role = new YhRoleInfo();
        role.dataType = dataType;
        role.roleName = "Hero";
        return role;
    }

    @Test
    public void submitGameInfoRecordsTheThreeStages() {
        // dataType 1, 2 and 3 each toast their stage label followed by the role JSON.
        String[][] stages = {{"1", "进入游戏"}, {"2", "创建角色"}, {"3", "角色升级"}};
        for (String[] s : stages) {
            sdk.submitGameInfo(game, role(s[0]));
            assertEquals(s[1] + ": \n" + role(s[0]).toJson(), ShadowToast.getTextOfLatestToast());
        }
        sdk.submitGameInfo(game, role("4"));
        // dataType 4 adds no toast, so the count stays at three.
        assertEquals(3, ShadowToast.shownToastCount());
        // Each stage is recorded once under its own name; the keys are sorted before comparing.
        assertEquals(Arrays.asList("submitGameInfo|createrole", "submitGameInfo|entergame", "submitGameInfo|revleup"),
                game.getSharedPreferences("nsdk_method", 0).getAll().keySet().stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void destroyClearsStateAndLifecycleIsRecorded() throws Exception {
        init();
        loginOk();
        sdk.onSdkRestart(game);
        sdk.onActivityResult(game, 1, 0, null);
        sdk.onConfigurationChanged(game, null);
        sdk.onSdkDestory(game);
        // Destroy resets the initialized flag, the sid and the tool icon, and records each
        // lifecycle call by name.
        assertFalse(sdk.initialized);
        assertNull(GlobalConfig.deviceInfo.sid);
        assertNull(toolIcon());
        assertTrue(game.getSharedPreferences("nsdk_method", 0).getAll().keySet().containsAll(
                Arrays.asList("onRestart", "onActivityResult", "onConfigurationChanged", "onDestroy")));
    }

    @Test
    public void desRoundTripAndWrongKey() throws Exception {
        // DesUtil takes an 8-character key; the same key decrypts back to the original text.
        String secret = DesUtil.encrypt("8bytekey", "账号 player1");
        assertEquals("账号 player1", DesUtil.decrypt("8bytekey", secret));
        try {
            // A different key either throws BadPaddingException or yields other text; both
            // outcomes pass.
            assertFalse("账号 player1".equals(DesUtil.decrypt("otherkey", secret)));
        } catch (javax.crypto.BadPaddingException expected) {
            // a wrong key fails
        }
    }

    @Test
    public void clickGuardDropsAFastSecondCall() throws Exception {
        init();
        // This first call returns false but counts as a click, so the login right after it is
        // dropped and starts no activity.
        assertFalse(ClickGuard.isFastClick());
        YhSDK.getInstance().login(game, listener);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
