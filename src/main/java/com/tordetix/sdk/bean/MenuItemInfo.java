/*
 * Mutable fields for one row item; clickable defaults to false, so an item acts as a plain label
 * unless it is set.
 */
package com.tordetix.sdk.bean;

import android.graphics.Color;

/**
 * ItemRowView 中的一项：按钮（图标、可点击时执行 action）或文字标签
 */
public class MenuItemInfo {
    public String text;
    public int textColor = Color.rgb(0x33, 0x33, 0x33);
    public ButtonOption.Drawables icons;
    public boolean clickable;
    public String action;
}
