/*
 * Adds one floating icon to an Activity's decor view and removes it again. The static icon field
 * is the shared state: show returns early while it is set, and hide uses it to find the view. A
 * click on the icon opens the account operation dialog through SdkDialogManager, so hide must run
 * before a later show can attach a fresh icon.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordetix.sdk.util.ResourceHelper;

/**
 * 游戏窗口上的悬浮工具图标，点击打开账号操作菜单
 */
public final class ToolBarController {
    public static final String TAG = "yhsdk_toolbar";
    private static ImageView icon;

    public static void show(final Context context) {
        // A non-Activity context has no window to attach to, and a non-null icon means one is
        // already showing, so both cases leave everything unchanged.
        if (!(context instanceof Activity) || icon != null) {
            return;
        }
        Activity activity = (Activity) context;
        icon = new ImageView(activity);
        // The tag lets callers find the icon with findViewWithTag on the decor view.
        icon.setTag(TAG);
        icon.setImageResource(ResourceHelper.getInstance().getDrawableId(activity, "yhsdk_toolbar"));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkDialogManager.getInstance().showAccountOperationDialog(context);
            }
        });
        // Converts 48 dp to pixels: at density 2.0 the icon is 96 px square, pinned to the start
        // edge and centred vertically.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(icon,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public static void hide(Context context) {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        // Cleared even when the icon had no parent, so the next show always builds a new view.
        icon = null;
    }
}
