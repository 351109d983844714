/*
 * Base class for channel implementations that NSdk creates by reflection. NSdk calls attach before
 * init, and the subclass reports its results through the attached nsdk's callbacks. pay creates
 * the order number here and passes it to the subclass's startPay, so every channel uses the same
 * numbering. The toolbar and platform calls only log unless a subclass overrides them.
 */
package com.tordetix.nsdk.base;

import android.app.Activity;

import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 渠道实现的基类。渠道结果通过 nsdk 的 on...Callback 回报
 */
public abstract class BaseNSdk {
    /**
     * Static, so the sequence is shared by all channel instances in the process and keeps counting
     * across inits.
     */
    private static final AtomicInteger orderSeq = new AtomicInteger();

    protected NSdk nsdk;
    protected SDKState state = SDKState.Default;
    protected NSExtComponent extComponent;
    protected final Logger log = Logger.getInstance();

    public void attach(NSdk nsdk) {
        this.nsdk = nsdk;
    }

    public abstract void init(Activity activity, Map<String, String> sdkConfig);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void accountSwitch(Activity activity);

    public abstract void exit(Activity activity);

    protected abstract void startPay(Activity activity, NSPayInfo data, String outTradeNo, String returnUrl);

    /**
     * 生成订单号并发起渠道支付
     *
     * @return 订单号
     */
    public String pay(Activity activity, NSPayInfo data) {
        // The number is a 14-digit local timestamp followed by a four-digit sequence taken modulo
        // 10000. The suffix wraps: the 10000th call gets 0000 and the 10001st gets 0001 again.
        String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", orderSeq.incrementAndGet() % 10000);
        // returnUrl is always empty on this path.
        startPay(activity, data, outTradeNo, "");
        return outTradeNo;
    }

    public NSExtComponent getNSExtComponent() {
        return extComponent;
    }

    public void showToolBar(Activity activity) {
        log.debug("showToolBar: " + getClass().getSimpleName());
    }

    public void hideToolBar(Activity activity) {
        log.debug("hideToolBar: " + getClass().getSimpleName());
    }

    public void platform(Activity activity) {
        log.debug("platform: " + getClass().getSimpleName());
    }
}
