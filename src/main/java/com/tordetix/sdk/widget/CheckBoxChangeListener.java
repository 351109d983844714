/*
 * Abstract checkbox-change listener base that keeps the owning Activity for subclasses, which
 * supply onCheckedChanged.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * 复选框状态监听基类
 */
public abstract class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    protected final Activity context;

    protected CheckBoxChangeListener(Activity context) {
        this.context = context;
    }
}
