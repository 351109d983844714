/*
 * Abstract click-handler base that gives subclasses the Context they act in and a style name;
 * setChecked only stores the checkbox flag.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.view.View;

/**
 * 界面按钮的点击处理基类：持有界面的 Context、样式名和界面复选框的状态
 */
public abstract class BaseDialog implements View.OnClickListener {
    protected final Context context;
    protected final String style;
    private boolean checked;

    protected BaseDialog(Context context, String style) {
        this.context = context;
        this.style = style;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
