/*
 * Holds the SDK's Chinese UI and error texts in an in-memory map that the private constructor
 * fills once. Callers look up by key through the singleton. The Context parameter is ignored, and
 * a missing key comes back as the key itself, so a typo shows up as the raw key on screen instead
 * of a crash.
 */
package com.tordetix.sdk.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 提示文字。不依赖 Context，context 为 null 时同样可用；未知的 key 原样返回
 */
public final class LocalizedStrings {
    private static final LocalizedStrings instance = new LocalizedStrings();
    /**
     * Filled once in the constructor and only read afterward.
     */
    private final Map<String, String> strings = new HashMap<String, String>();

    /**
     * A repeated key here would silently overwrite the earlier text, because put replaces the map
     * entry.
     */
    private LocalizedStrings() {
        put("context_is_null", "Context 不能为空");
        put("listener_is_null", "回调监听不能为空");
        put("init_appinfo_is_null", "AppInfo 不能为空");
        put("init_success", "初始化成功");
        put("init_fail", "初始化失败");
        put("init_progress", "正在初始化…");
        put("net_unavailable", "网络不可用，请检查网络");
        put("net_error", "网络请求失败");
        put("param_error", "参数错误");
        put("sdk_not_init", "SDK 未初始化");
        put("pay_cporderid_is_null", "订单号不能为空");
        put("pay_uid_is_null", "uid 不能为空");
        put("pay_goodsname_is_null", "商品名称不能为空");
        put("pay_price_value_exception", "价格必须大于 0");
        put("pay_gamename_is_null", "游戏名称不能为空");
        put("pay_nologin", "请先登录");
        put("login_no_success", "尚未登录");
        // These prompts state the length ranges, 4-12 for the account and 6-12 for the password;
        // the check that enforces them is elsewhere.
        put("login_uid_is_empty", "请输入 4-12 位账号");
        put("login_pwd_is_empty", "请输入 6-12 位密码");
        put("login_excep_toast", "登录异常，请重试");
        put("login_title", "账号登录");
        put("login_uid_hint", "账号");
        put("login_pwd_hint", "密码");
        put("login_pwd_show", "显示");
        put("login_pwd_clear", "清除");
        put("login_remember", "记住密码");
        put("login_submit", "登录");
        put("login_switch", "切换账号");
        put("register_phone_login", "手机号登录");
        put("pay_normal", "普通支付");
        put("pay_second", "支付方式二");
        put("pay_card", "充值卡支付");
        put("pay_third", "H5 支付");
        put("pay_fourth", "支付方式四");
        put("pay_cancel", "取消支付");
        put("pay_ok", "确定");
        put("pay_success", "支付成功");
        put("pay_unpaid", "未支付");
        put("card_no_hint", "卡号");
        put("card_pwd_hint", "卡密");
        put("card_submit", "提交");
        put("login_forget_pwd", "忘记密码");
        put("login_phone", "手机号验证");
        put("findpwd_type_title", "选择找回方式");
        put("findpwd_by_phone", "通过手机找回：");
        put("findpwd_by_email", "通过邮箱找回：");
        // The trailing space lets callers append the phone number or address directly.
        put("vcode_sent", "验证码已发送至 ");
        put("vcode_hint", "验证码");
        put("new_pwd_hint", "新密码");
        put("submit", "提交");
        put("findpwd_phone_finish", "密码已重置，请使用新密码登录");
        put("findpwd_email_finish", "重置密码的邮件已发送，请查收邮件");
        put("back_to_login", "返回登录");
    }

    private void put(String key, String value) {
        strings.put(key, value);
    }

    public static LocalizedStrings getInstance() {
        return instance;
    }

    public String getString(Context context, String key) {
        String value = strings.get(key);
        // The fallback to the key means the result is never null for a non-null key.
        return value == null ? key : value;
    }
}
