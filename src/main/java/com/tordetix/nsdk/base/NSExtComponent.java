/*
 * Optional channel extension; NSdk.submitGameInfo passes role data to it when a channel has one.
 */
package com.tordetix.nsdk.base;

import android.app.Activity;

import com.tordetix.nsdk.bean.NSRoleInfo;

/**
 * 渠道扩展功能
 */
public interface NSExtComponent {
    void submitLoginGameRole(Activity activity, NSRoleInfo role);
}
