/*
 * Robolectric tests for YhSDK's pay entry and pay screen against the fake server of YhSdkTestBase.
 * server.orders records each submitted order as JSON, and results collects listener callbacks as
 * code-and-message strings. payScreen brings the SDK to a logged-in state and starts pay from the
 * game activity, so each test begins on the pay YhSDKActivity. Outcomes are steered by
 * server.setPaid and by the trade state given to CheckOderManager.
 */
package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tordetix.sdk.account.PlatformSdk;
import com.tordetix.sdk.exception.YhSDKException;
import com.tordetix.sdk.util.SdkEnvironment;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends YhSdkTestBase {
    YhSDK sdk = YhSDK.getInstance();

    /**
     * Every field is valid; price 6 reaches the server as 600, and the card screen shows it as
     * ¥6.00.
     */
    static OrderInfo order() {
        OrderInfo o = new OrderInfo();
        o.cpOrderId = "cp-1";
        o.uid = "800001";
        o.goodsName = "60 钻石";
        o.gameName = "Game";
        o.price = 6;
        return o;
    }

    private YhSDKActivity payScreen() throws Exception {
        init();
        loginOk();
        pause();
        sdk.startPay(game, order(), listener);
        return screen(game);
    }

    /** Taps the text on the screen and waits for the dialog that the answer shows. */
    private static AlertDialog tapForDialog(YhSDKActivity screen, String text) {
        // The dialog showing before the tap is kept so that dialogAfter returns only the one the
        // tap opens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, text);
        return dialogAfter(before);
    }

    @Test
    public void startPayChecksTheOrderLoginAndListener() throws Exception {
        try {
            // Before init, startPay throws instead of reporting through the listener.
            sdk.startPay(game, order(), listener);
            fail();
        } catch (YhSDKException e) {
            assertEquals("SDK 未初始化", e.getMessage());
        }
        init();
        String[] messages = {"订单号不能为空", "uid 不能为空", "商品名称不能为空", "游戏名称不能为空", "价格必须大于 0"};
        // Each break pairs with the message at the same index and is applied to a fresh order, so
        // exactly one field is invalid per call.
        Consumer<OrderInfo>[] breaks = new Consumer[]{(Consumer<OrderInfo>) o -> o.cpOrderId = "",
                (Consumer<OrderInfo>) o -> o.uid = null, (Consumer<OrderInfo>) o -> o.goodsName = "",
                (Consumer<OrderInfo>) o -> o.gameName = "", (Consumer<OrderInfo>) o -> o.price = 0};
        for (int i = 0; i < messages.length; i++) {
            OrderInfo o = order();
            breaks[i].accept(o);
            pause();
            try {
                sdk.startPay(game, o, listener);
                fail();
            } catch (YhSDKException e) {
                assertEquals(messages[i], e.getMessage());
            }
        }
        pause();
        sdk.startPay(game, order(), listener);
        // With valid arguments but no login, startPay shows a toast and throws nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        loginOk();
        pause();
        sdk.startPay(game, order(), null);
        assertEquals("支付回调不能为空", ShadowToast.getTextOfLatestToast());
        // A null listener is also rejected with a toast, and no pay screen is started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void normalSecondAndFourthOptionsSendTheOrderWithTheirPayType() throws Exception {
        String[] options = {"普通支付", "支付方式二", "支付方式四"};
        for (int i = 0; i < options.length; i++) {
            YhSDKActivity screen = payScreen();
            server.setPaid(i == 2);
            press(tapForDialog(screen, options[i]), DialogInterface.BUTTON_POSITIVE);
            // The option's index becomes payType (0, 1, 2). Only the third round marks the server
            // as paid, which gives 500; the other rounds get 502.
            assertEquals(i, server.orders.get(0).getInt("payType"));
            assertEquals(600, server.orders.get(0).getInt("price"));
            assertEquals(i == 2 ? "500 支付成功" : "502 未支付", results.get(0));
            assertTrue(screen.isFinishing());
            // startGame gives the next round a fresh game activity, and results are cleared so
            // that index 0 is that round's callback.
            startGame();
            results.clear();
        }
    }

    @Test
    public void thirdOptionEndsWithTheTradeStateAndIgnoresTapsWhileBusy() throws Exception {
        String[][] states = {{"NOTPAY", "502 未支付"}, {"SUCCESS", "500 支付成功"}, {"CLOSED", "503 已关闭"},
                {"PAYERROR", "501 支付失败"}, {"REFUND", "501 支付失败"}};
        for (String[] state : states) {
            YhSDKActivity screen = payScreen();
            CheckOderManager.getInstance().setTradeState(state[0]);
            click(screen, "H5 支付");
            // While the H5 payment is running the pay controller is busy, so the tap on normal pay
            // creates no second order.
            assertTrue(PlatformSdk.getInstance().payController.isBusy());
            click(screen, "普通支付");
            await(screen::isFinishing);
            // Trade states map to results: NOTPAY 502, SUCCESS 500, CLOSED 503, and PAYERROR and
            // REFUND both 501.
            assertEquals(Arrays.asList(state[1]), results);
            // The toast repeats the result without its code: substring(4) drops the three digits
            // and the space.
            assertEquals(state[1].substring(4), ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList(3), Arrays.asList(server.orders.get(0).getInt("payType")));
            assertEquals(1, server.orders.size());
            // The trade state is reset so the next round starts from NOTPAY.
            CheckOderManager.getInstance().setTradeState("NOTPAY");
            startGame();
            results.clear();
        }
    }

    @Test
    public void unreachableServerShowsTheFailDialog() throws Exception {
        YhSDKActivity screen = payScreen();
        String url = SdkEnvironment.serverUrl;
        // Port 1 on the loopback address is unreachable; the real URL is restored in finally, even
        // when the press fails.
        SdkEnvironment.serverUrl = "http://127.0.0.1:1/yhsdk";
        try {
            press(tapForDialog(screen, "普通支付"), DialogInterface.BUTTON_POSITIVE);
        } finally {
            SdkEnvironment.serverUrl = url;
        }
        // The failed request ends pay with 501 and closes the screen.
        assertEquals(Arrays.asList("501 网络请求失败"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardScreenSubmitsAndCancels() throws Exception {
        YhSDKActivity pay = payScreen();
        click(pay, "充值卡支付");
        assertTrue(pay.isFinishing());
        YhSDKActivity card = screen(pay);
        // The second text view on the card screen shows the price formatted with two decimals.
        assertTrue(views(content(card), android.widget.TextView.class).get(1).getText().toString().equals("¥6.00"));
        input(card, 0).setText("1234");
        input(card, 1).setText("pw");
        press(tapForDialog(card, "提交"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1234", server.orders.get(0).getString("cardNo"));
        assertEquals("cp-1", server.orders.get(0).getString("cpOrderId"));
        assertEquals(Arrays.asList("502 未支付"), results);
        assertTrue(card.isFinishing());

        // A fresh activity built from the same intent opens the card screen again to test cancel;
        // its result is the second entry.
        YhSDKActivity again = org.robolectric.Robolectric.buildActivity(YhSDKActivity.class, card.getIntent()).setup().get();
        click(again, "取消支付");
        assertEquals("502 支付取消", results.get(1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void cancelOnThePayScreen() throws Exception {
        YhSDKActivity screen = payScreen();
        click(screen, "取消支付");
        assertEquals(Arrays.asList("502 支付取消"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void testPayShowsTheOrderThenOnlineOrSimulatedPay() throws Exception {
        init();
        loginOk();
        pause();
        OrderInfo o = order();
        o.roleName = "Hero";
        sdk.startTestPay(game, o, listener);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(info).getMessage().toString();
        // The info dialog lists the order fields one per line, with the float price printed as
        // 6.0.
        assertTrue(text, text.contains("uid=800001\n") && text.contains("roleName=Hero\n") && text.contains("price=6.0\n"));
        press(info, DialogInterface.BUTTON_POSITIVE);
        AlertDialog payTest = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付测试", shadowOf(payTest).getMessage().toString());
        press(payTest, DialogInterface.BUTTON_NEGATIVE);
        // The negative button on the second dialog is simulated pay, which only shows a toast and
        // starts nothing.
        assertEquals("点击了模拟支付,功能暂时未开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        pause();
        sdk.startTestPay(game, o, listener);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        pause();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Pressing positive on both dialogs starts the real pay layout.
        assertEquals("PAY_ACTIVITY", shadowOf(game).getNextStartedActivity().getStringExtra("layoutId"));
    }
}
