/*
 * Names the screens the SDK activity can show; the constant chosen selects which layout is built.
 */
package com.tordetix.sdk.login;

/**
 * YhSDKActivity 的界面，经 Intent 的 layoutId 传入
 */
public enum LayoutType {
    ACCOUNT_LOGIN_ACTIVITY,
    PAY_ACTIVITY,
    CARDPAY_ACTIVITY,
    FIND_PWD_TYPE_ACTIVITY,
    FIND_PWD_VCODE_ACTIVITY,
    FIND_PWD_FINISH_ACTIVITY,
    PHONE_VERIFY_ACTIVITY
}
