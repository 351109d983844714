/*
 * Sets up each test with a fresh Robolectric activity, a local SdkServer on the port taken from
 * SdkEnvironment.serverUrl, and cleared YhSDK, PlatformSdk and static state. It then gives
 * subclasses helpers that drive the SDK's screens as a player would. YhSDK callbacks pass through
 * `listener` into `results` as "code response" strings, which tests read, remove or clear. SDK
 * calls answer on other threads, so `await` alternates idling the main looper with short sleeps.
 * Login needs this order: `login` starts an activity, and `screen` builds it from the game's next
 * started intent.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.util.SdkEnvironment;
import com.tordetix.sdk.util.SdkPrefs;
import com.tordetix.sdk.widget.ToolBarController;
import com.tordetix.server.SdkServer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A game activity calling YhSDK, with the server stand-in running; results land in `results`. */
@RunWith(RobolectricTestRunner.class)
public abstract class YhSdkTestBase {
    protected Activity game;
    protected SdkServer server;
    protected final List<String> results = new ArrayList<String>();
    /**
     * Each callback becomes the code, one space, then the response, so tests compare whole strings
     * such as a code 0 followed by its message.
     */
    protected final YhCallbackListener<String> listener = (code, response) -> results.add(code + " " + response);

    @Before
    public void startGame() throws Exception {
        // setup() takes the activity through create, start and resume, so the SDK gets a running
        // foreground activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // This must run before the server starts, because the port is read from
        // SdkEnvironment.serverUrl; a URL with no explicit port gives getPort() -1.
        SdkEnvironment.init(game);
        server = SdkServer.start(new URL(SdkEnvironment.serverUrl).getPort());
        // These singletons outlive a test, so their init flag, login state, listeners and session
        // id are cleared to let init and login run as if for the first time.
        YhSDK.getInstance().initialized = false;
        PlatformSdk.getInstance().reset();
        PlatformSdk.getInstance().loginListener = null;
        PlatformSdk.getInstance().accountSwitchListener = null;
        GlobalConfig.deviceInfo.sid = null;
        ToolBarController.hide(game);
        // One game process runs the SDK once; each test is a new process for these statics.
        resetStatic(com.tordetix.sdk.util.ClickGuard.class, "lastClick", Long.MIN_VALUE / 2);
        // Nulling the cached prefs objects keeps one test's SdkPrefs objects from carrying into
        // the next.
        resetStatic(SdkPrefs.class, "prefs", null);
        resetStatic(SdkPrefs.class, "prefsEditor", null);
    }

    /**
     * Uses getDeclaredField so private fields are reachable; a renamed field throws
     * NoSuchFieldException and fails every test at setup.
     */
    private static void resetStatic(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (requests go over loopback). */
    protected static void await(BooleanSupplier condition) {
        // Up to 500 rounds of idle plus a 10 ms sleep, so about 5 seconds before giving up; the
        // condition is checked before each round, so one that already holds returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                // Idling alone does not wait for answers that arrive on other threads; the sleep
                // gives them time.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final check is what reports a timeout when the loop ran out of rounds.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits out ClickGuard's interval, as a player would between taps. */
    protected static void pause() {
        // Moves SystemClock time on by 1000 ms, which ClickGuard's interval is measured against.
        SystemClock.sleep(1000);
    }

    protected void init() throws Exception {
        pause();
        YhSDK.getInstance().init(game, new AppInfo(SdkServer.APP_ID, SdkServer.APP_KEY), listener);
        // init answers asynchronously; the first result must be code 0, and removing it leaves
        // `results` empty for the test.
        await(() -> !results.isEmpty());
        assertEquals("0 初始化成功", results.remove(0));
    }

    /** Opens the screen that the last startActivity of the activity asked for. */
    protected static YhSDKActivity screen(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each
        // startActivity can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(YhSDKActivity.class, intent).setup().get();
    }

    /**
     * Depth-first walk that adds a view before its children, so indexes follow layout order; for
     * example, a user field placed above a password field gets index 0 and the password field 1.
     */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    protected static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    protected static EditText input(Activity a, int index) {
        return views(content(a), EditText.class).get(index);
    }

    /**
     * The first view whose text matches exactly is used. The walk then climbs to the nearest
     * ancestor with a click listener, because the text may be a label inside a clickable
     * container. With no such ancestor, the click goes to the topmost view.
     */
    protected static void click(Activity a, String text) {
        for (TextView v : views(content(a), TextView.class)) {
            if (text.contentEquals(v.getText())) {
                pause();
                View target = v;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    protected static AlertDialog dialogAfter(AlertDialog before) {
        // Compares by reference with the dialog that was latest before the action, so the caller
        // gets the next dialog shown.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * `which` is a DialogInterface button constant; idling then runs whatever the click queued on
     * the main looper.
     */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types into the screen's first and second EditText and taps the login button. It returns
     * without waiting, so tests can check rejected logins themselves.
     */
    protected YhSDKActivity login(String user, String password) throws Exception {
        pause();
        YhSDK.getInstance().login(game, listener);
        YhSDKActivity screen = screen(game);
        input(screen, 0).setText(user);
        input(screen, 1).setText(password);
        click(screen, "登录");
        return screen;
    }

    /**
     * Expects the server to accept these credentials and the screen to finish. It then clears
     * `results`, so the test starts logged in with no leftover callbacks.
     */
    protected void loginOk() throws Exception {
        YhSDKActivity screen = login("player1", "secret1");
        await(screen::isFinishing);
        results.clear();
    }
}
