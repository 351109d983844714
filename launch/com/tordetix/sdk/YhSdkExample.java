/*
 * Runs a whole YhSDK session inside one Robolectric test: it starts SdkServer on the port taken
 * from SdkEnvironment.serverUrl, initializes the SDK, then logs in, pays and exits by filling in
 * and tapping the SDK's own screens. Robolectric does not launch the YhSDKActivity that login and
 * pay start, so the test builds each one by hand from the game's next started Intent. step()
 * follows each action so that background work and main-looper messages finish before the next
 * screen is read. Every result code and response is printed through the shared print listener.
 */
package com.tordetix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordetix.sdk.util.SdkEnvironment;
import com.tordetix.server.SdkServer;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The game's part in YhSDK, under Robolectric with the server stand-in (README: example). */
@RunWith(RobolectricTestRunner.class)
public class YhSdkExample {
    /**
     * Shared by init, account switch, login, pay and exit, so the printed lines show every SDK
     * result in the order it arrived.
     */
    final YhCallbackListener<String> print = (code, response) -> System.out.println("callback " + code + " " + response);

    /**
     * Gives asynchronous work time to post its results: 50 rounds of idling the main looper with
     * 20 ms pauses (about one second in all), then one more second through SystemClock.
     */
    static void step() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        android.os.SystemClock.sleep(1000);
    }

    /**
     * Clicks every TextView under root whose text matches exactly, depth first. If the matching
     * view has no click listener, its parent is clicked instead, so a label inside a clickable row
     * still works.
     */
    static void tap(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root.hasOnClickListeners() ? root : (View) root.getParent();
            target.performClick();
        }
        // For a view that is not a ViewGroup, the instanceof test fails at once and the loop runs
        // zero times, which ends the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), text);
    }

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkEnvironment is initialized from the game activity before serverUrl is read, and the
        // server is started on that URL's port.
        SdkEnvironment.init(game);
        SdkServer.start(new URL(SdkEnvironment.serverUrl).getPort());
        YhSDK sdk = YhSDK.getInstance();
        sdk.setAccountSwitchListener(game, print);
        sdk.init(game, new AppInfo(SdkServer.APP_ID, SdkServer.APP_KEY), print);
        step();

        sdk.login(game, print);
        // login only records an Intent on the game; getNextStartedActivity removes it from the
        // queue and hands it to the activity built here.
        Activity screen = Robolectric.buildActivity(YhSDKActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The focused field is filled as the username and the next field downward as the password,
        // so this depends on the login view's focus order.
        ViewGroup form = screen.findViewById(android.R.id.content);
        ((EditText) form.findFocus()).setText("player1");
        ((EditText) form.focusSearch(form.findFocus(), View.FOCUS_DOWN)).setText("secret1");
        tap(form, "登录");
        step();
        // The toolbar check looks for a view tagged yhsdk_toolbar in the game's own window, not in
        // the login screen.
        System.out.println("logged in: " + sdk.isLogined() + ", tool icon shown: "
                + (game.getWindow().getDecorView().findViewWithTag("yhsdk_toolbar") != null));

        OrderInfo order = new OrderInfo();
        order.cpOrderId = "cp-1";
        order.uid = "800001";
        order.goodsName = "60 钻石";
        order.gameName = "Game";
        // OrderInfo.price is a double in yuan, so 6 here means six yuan.
        order.price = 6;
        sdk.startPay(game, order, print);
        Activity pay = Robolectric.buildActivity(YhSDKActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        tap(pay.findViewById(android.R.id.content), "普通支付");
        step();
        // The pay result is shown in a dialog; android.R.id.button1 is its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        step();

        sdk.exit(game, print);
        // exit opens a confirm dialog, and the test taps the confirm label in that dialog's decor
        // view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }
}
