/*
 * Plain holder for one button's label, color, size, optional compound drawables, clickability and
 * listener; the constructor sets text and listener, and the other fields keep their defaults
 * unless written directly.
 */
package com.tordetix.sdk.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * ButtonBarView 中一个按钮的设置
 */
public class ButtonOption {
    public String text;
    /**
     * Same dark gray that PayViewFactory.text applies to labels.
     */
    public int textColor = Color.rgb(0x33, 0x33, 0x33);
    public float textSize;
    public Drawables compoundDrawables;
    public boolean clickable = true;
    public View.OnClickListener listener;

    public static class Drawables {
        public Drawable left, top, right, bottom;
    }

    public ButtonOption(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
