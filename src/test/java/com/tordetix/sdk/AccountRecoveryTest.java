/*
 * Robolectric tests for password recovery and phone verification, built on YhSdkTestBase helpers
 * and its fake server. The sentCodes and accounts maps of that server supply the codes and
 * passwords that the screens need. Each test starts at the login screen and follows each started
 * intent to the next YhSDKActivity, waiting where a result arrives later.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountRecoveryTest extends YhSdkTestBase {

    private YhSDKActivity loginScreen(String uid) throws Exception {
        init();
        YhSDKActivity screen = login(uid, "");
        // Toasts from setup are cleared so that later awaits match only new ones.
        ShadowToast.reset();
        return screen;
    }

    private static YhSDKActivity next(Activity from) {
        // The next screen is started later, so this waits until an intent has been started before
        // screen(from) builds it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return screen(from);
    }

    private static List<String> texts(Activity a) {
        List<String> all = new ArrayList<String>();
        for (TextView v : views(content(a), TextView.class)) all.add(v.getText().toString());
        return all;
    }

    private YhSDKActivity typeScreen() throws Exception {
        YhSDKActivity login = loginScreen("player1");
        click(login, "忘记密码");
        // The first account has both a phone and an email, so the recovery-type screen opens.
        return next(login);
    }

    @Test
    public void forgotPasswordListsPhoneAndEmailOrSaysWhy() throws Exception {
        YhSDKActivity type = typeScreen();
        assertTrue(texts(type).containsAll(List.of("通过手机找回：13800000001", "通过邮箱找回：player1@example.com")));

        YhSDKActivity login = login("player2", "");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(login, "忘记密码");
        // dialogAfter takes the previous latest dialog, so a dialog left from earlier cannot
        // satisfy the check.
        AlertDialog none = dialogAfter(before);
        assertEquals("该账号未绑定手机或邮箱，请联系客服", shadowOf(none).getMessage().toString());
        press(none, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(none.isShowing());

        login = login("nobody", "");
        click(login, "忘记密码");
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown account only gets a toast; no next screen is started.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void byPhoneTheRightCodeSetsTheNewPassword() throws Exception {
        YhSDKActivity type = typeScreen();
        // The first button is recovery by phone.
        views(content(type), Button.class).get(0).performClick();
        YhSDKActivity code = next(type);
        assertEquals("验证码已发送至 13800000001", texts(code).get(0));
        input(code, 0).setText("000000");
        input(code, 1).setText("newpass1");
        click(code, "提交");
        // A code that was not sent is rejected with a toast and the screen stays.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The real code is read from the server's sentCodes, keyed by phone number.
        input(code, 0).setText(server.sentCodes.get("13800000001"));
        click(code, "提交");
        YhSDKActivity finish = next(code);
        assertEquals("密码已重置，请使用新密码登录", texts(finish).get(0));

        YhSDKActivity login = login("player1", "newpass1");
        await(login::isFinishing);
        // Logging in with the new password finishes the login screen with a 200 result.
        assertTrue(results.get(0).startsWith("200 "));
    }

    @Test
    public void byEmailFinishesAndItsButtonGoesBackToLogin() throws Exception {
        YhSDKActivity type = typeScreen();
        // The second button is recovery by email; it goes straight to the finish screen, and the
        // server records a code under the email.
        views(content(type), Button.class).get(1).performClick();
        YhSDKActivity finish = next(type);
        assertEquals("重置密码的邮件已发送，请查收邮件", texts(finish).get(0));
        assertTrue(server.sentCodes.containsKey("player1@example.com"));

        click(finish, "返回登录");
        assertTrue(finish.isFinishing());
        // The return button finishes the screen and starts the account login layout.
        assertEquals("ACCOUNT_LOGIN_ACTIVITY", shadowOf(finish).getNextStartedActivity().getStringExtra("layoutId"));
    }

    @Test
    public void phoneVerificationGivesThatPhonesAccountToLogIn() throws Exception {
        YhSDKActivity login = loginScreen("12345");
        click(login, "手机号验证");
        // The first field holds the uid 12345, which fails the phone format check before any
        // request.
        await(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));

        input(login, 0).setText("13900000009");
        click(login, "手机号验证");
        YhSDKActivity verify = next(login);
        input(verify, 0).setText("000000");
        click(verify, "提交");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        input(verify, 0).setText(server.sentCodes.get("13900000009"));
        click(verify, "提交");
        AlertDialog verified = dialogAfter(before);
        // After the right code, the dialog's positive button offers phone login.
        assertEquals("手机号登录", verified.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(verified, DialogInterface.BUTTON_POSITIVE);
        AlertDialog account = dialogAfter(verified);
        String password = server.accounts.get("13900000009").password;
        // The second dialog shows the phone as the account and the password that the server stored
        // for it.
        assertEquals("账号：13900000009\n密码：" + password, shadowOf(account).getMessage().toString());
        press(account, DialogInterface.BUTTON_POSITIVE);

        YhSDKActivity filled = screen(verify);
        assertEquals("13900000009", input(filled, 0).getText().toString());
        // Confirming fills both login fields, and logging in reports that phone as the username.
        assertEquals(password, input(filled, 1).getText().toString());
        click(filled, "登录");
        await(filled::isFinishing);
        assertTrue(results.get(0).contains("\"username\":\"13900000009\""));
    }
}
