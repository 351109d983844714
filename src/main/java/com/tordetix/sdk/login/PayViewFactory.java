/*
 * Factory for the plain Android views the SDK screens are built from: columns, rows, text labels,
 * inputs and buttons with shared styling. Sizes go through DimensionScaler, so padding and text
 * scale with the screen height against the 1080-pixel design. DrawableLoader reads images from the
 * app's assets and returns null on any failure after logging it, so callers must accept a null
 * drawable.
 */
package com.tordetix.sdk.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.util.DimensionScaler;
import com.tordetix.sdk.util.Logger;

import java.io.InputStream;

/**
 * SDK 界面的控件工厂；图片由 drawableLoader 从 assets 读取
 */
public class PayViewFactory {
    public final DrawableLoader drawableLoader = new DrawableLoader();

    public static class DrawableLoader {
        public Drawable loadDrawable(Context context, String name) {
            // try-with-resources closes the asset stream whether decoding succeeds or fails.
            try (InputStream in = context.getAssets().open(name)) {
                return Drawable.createFromStream(in, name);
            } catch (Exception e) {
                Logger.getInstance().error("drawable " + name, e);
                return null;
            }
        }
    }

    public LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.rgb(0xfa, 0xfb, 0xfc));
        // The 24-unit padding scales by height: on a 720-pixel-tall screen it becomes 24 × 720 /
        // 1080 = 16 pixels, with no bottom padding.
        int pad = (int) DimensionScaler.getInstance().scale(24, false);
        layout.setPadding(pad, pad, pad, 0);
        return layout;
    }

    public LinearLayout row(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    public TextView text(Context context, String text, float sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // The scaled value is then used as sp, so it also grows with the system font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionScaler.getInstance().scale(sp, false));
        return view;
    }

    public EditText input(Context context, String hint, boolean password) {
        EditText view = new EditText(context);
        view.setHint(hint);
        view.setSingleLine(true);
        // A password input uses the password variation, which masks the text until LoginView swaps
        // its transformation.
        view.setInputType(InputType.TYPE_CLASS_TEXT
                | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_NORMAL));
        // Zero width with weight 1 makes the input take the remaining width of a horizontal
        // LinearLayout row.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public Button button(Context context, String text, View.OnClickListener listener) {
        Button view = new Button(context);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }
}
