/*
 * Builds a vertical bar for the bottom of a screen: a thin grey divider, then a horizontal row
 * with up to two buttons, then an optional extra view. Builder collects one ButtonOption for each
 * slot, and build() turns them into views in a single pass, using GlobalConfig.screen for margins
 * and padding. A slot is added only when its option is non-null. Each slot gets width 0 and weight
 * 1, so two slots split the row evenly and a single slot fills it. Click handlers are attached
 * only for options marked clickable that have a listener, and any exception they throw goes to
 * Logger.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.bean.ButtonOption;
import com.tordetix.sdk.util.DimensionScaler;
import com.tordetix.sdk.util.Logger;
import com.tordetix.sdk.util.ResourceHelper;

/**
 * Only Builder.build can create instances because the constructor is private; the inner button row
 * is itself a ButtonBarView used as a plain LinearLayout.
 */
public class ButtonBarView extends LinearLayout {
    private ButtonBarView(Context context) {
        super(context);
    }

    /**
     * Every setter returns the Builder so calls can chain, and each call to build() makes fresh
     * views from the options held at that moment.
     */
    public static class Builder {
        private View customView;
        private ButtonOption secondaryButton;
        /**
         * Left slot, which setBackButton also overwrites, so whichever of the two setters runs
         * last decides the primary button.
         */
        ButtonOption primaryButton;

        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPrimaryButton(ButtonOption primaryButton) {
            this.primaryButton = primaryButton;
            return this;
        }

        public ButtonBarView build() {
            ButtonBarView view = new ButtonBarView(context);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            // The side margin is 3% of screen width and the spacing unit sub is 5% of screen
            // height, both truncated; for example, a 1080×1920 screen gives main = 32 (from 32.4)
            // and sub = 96.
            int main = (int) (GlobalConfig.screen.width * 0.03);
            int sub = (int) (GlobalConfig.screen.height * 0.05);

            params.setMargins(main, 0, main, 0);
            view.setLayoutParams(params);

            view.setOrientation(LinearLayout.VERTICAL);

            view.setGravity(Gravity.CENTER);

            LinearLayout buttonBar;
            ImageView line;

            // The labeled blocks only limit the scope of local variables, and nothing breaks out
            // of them. A full-width ImageView one pixel high forms the divider above the buttons.
            limit_view: {
                line = new ImageView(context);
                LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(mParams);
                line.setBackgroundColor(Color.rgb(0xb3, 0xb3, 0xb3));
                view.addView(line);
            }

            bar_main:
            {
                // The row's top margin is 30% of sub and its bottom padding is sub, so sub = 96
                // gives 28 px above and 96 px below.
                buttonBar = new ButtonBarView(context);
                LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

                mParams.setMargins(0, (int) (sub * 0.3f), 0, 0);

                buttonBar.setLayoutParams(mParams);
                buttonBar.setPadding(0, 0, 0, sub);
                buttonBar.setOrientation(HORIZONTAL);

                // Left slot: a centered container holds a group made of the primary button
                // followed by a fixed tag label.
                if (primaryButton != null) {
                    LinearLayout bar = new LinearLayout(context);
                    bar.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    // 设置小朋友居中
                    bar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                    bar_child : {
                        LinearLayout btnGroup = new LinearLayout(context);
                        LayoutParams dParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        dParams.setMargins(0, 0, 0, 0);
                        btnGroup.setLayoutParams(dParams);
                        btnGroup.setGravity(Gravity.LEFT);
                        btnGroup.setOrientation(LinearLayout.HORIZONTAL);

                        basic_button:  {
                            Button button = new Button(context);
                            button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                            // Only the left padding is set, to sub * 2 (192 px when sub is 96),
                            // which moves the text right inside the wrapped width; the other three
                            // sides are zero.
                            button.setPadding(sub*2, 0, 0, 0);
                            button.setText(primaryButton.text);
                            button.setTextColor(primaryButton.textColor);

                            // A size of zero or less means unset and falls back to 18sp scaled by
                            // DimensionScaler; a positive size is used as sp unchanged.
                            if(primaryButton.textSize<=0) {
                                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionScaler.getInstance().scale(18f, false));
                            }else{
                                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, primaryButton.textSize);
                            }

                            button.setBackgroundColor(Color.rgb(0xfa, 0xfb, 0xfc));

                            button.setGravity(Gravity.CENTER_VERTICAL);


                            // Drawables are drawn at their intrinsic size; when compoundDrawables
                            // is null the button shows only text.
                            if(primaryButton.compoundDrawables != null) {
                                button.setCompoundDrawablesWithIntrinsicBounds(primaryButton.compoundDrawables.left, primaryButton.compoundDrawables.top, primaryButton.compoundDrawables.right, primaryButton.compoundDrawables.bottom);
                            }

                            // When clickable is false or the listener is null, no handler is
                            // attached and a tap runs no code.
                            if(primaryButton.clickable) {
                                if (primaryButton.listener != null) {
                                    button.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Reads the Builder's current primaryButton at click
                                                // time. Calling setPrimaryButton after build changes
                                                // which listener runs. Any Exception from it,
                                                // including a null option, is caught and logged.
                                                primaryButton.listener.onClick(v);
                                            }
                                            catch (Exception e) {
                                                Logger.getInstance().error("primary button", e);
                                            }
                                        }
                                    });
                                }
                            }
                            btnGroup.addView(button);
                        }

                        // The label sits after the button in the same horizontal group, and its
                        // background drawable is looked up by name through ResourceHelper at build
                        // time.
                        TextView recommend = new TextView(context);
                        recommend.setText(" 推荐 ");
                        recommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionScaler.getInstance().scale(14f, false));
                        recommend.setTextColor(Color.WHITE);
                        recommend.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context, "yhsdk_corner_recommend"));
                        btnGroup.addView(recommend);

                        bar.addView(btnGroup);
                    }

                    buttonBar.addView(bar);
                }

                // Right slot: unlike the primary, the button sits directly in its centered
                // container with no padding and no tag label, and its text is centered
                // horizontally.
                if (secondaryButton != null) {
                    LinearLayout bar = new LinearLayout(context);
                    mParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                    bar.setOrientation(HORIZONTAL);

                    mParams.setMargins(0, 0, 0, 0);

                    bar.setLayoutParams(mParams);

                    bar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                    basic_button : {
                        Button button = new Button(context);
                        LayoutParams dParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.MATCH_PARENT);
                        dParams.gravity = Gravity.CENTER_HORIZONTAL;

                        button.setLayoutParams(dParams);
                        button.setPadding(0, 0, 0, 0);
                        button.setText(secondaryButton.text);
                        button.setTextColor(secondaryButton.textColor);
                        // Same size rule as the primary button: a value that is not positive
                        // selects the scaled 18sp default.
                        if(secondaryButton.textSize<=0) {
                            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionScaler.getInstance().scale(18f, false));
                        }else{
                            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondaryButton.textSize);
                        }

                        button.setBackgroundColor(Color.rgb(0xfa, 0xfb, 0xfc));


                        button.setGravity(Gravity.CENTER_HORIZONTAL);
                        if(secondaryButton.compoundDrawables != null) {
                            button.setCompoundDrawablesWithIntrinsicBounds(secondaryButton.compoundDrawables.left, secondaryButton.compoundDrawables.top,
                                    secondaryButton.compoundDrawables.right, secondaryButton.compoundDrawables.bottom);
                        }
                        if(secondaryButton.clickable) {
                            if (secondaryButton.listener != null) {
                                button.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Same as the primary: the Builder's field is read at
                                            // click time, and exceptions are logged.
                                            secondaryButton.listener.onClick(v);
                                        }
                                        catch (Exception e) {
                                            Logger.getInstance().error("secondary button", e);
                                        }
                                    }
                                });
                            }
                        }
                        bar.addView(button);
                    }

                    buttonBar.addView(bar);
                }
                // The row is added even when both options are null, which leaves an empty row
                // under the divider that still keeps its margin and padding.
                view.addView(buttonBar);
            }

            // 自定义布局
            if (customView != null)
                view.addView(customView);

            return view;
        }

        /**
         * Primary button that leaves this screen for the login screen (ActivityClickListener).
         */
        public Builder setBackButton(String text) {
            // Overwrites any earlier primary option; the ActivityClickListener is built with this
            // Builder.
            this.primaryButton = new ButtonOption(text, new ActivityClickListener(this));
            return this;
        }

        public Builder setSecondaryButton(ButtonOption secondaryButton) {
            this.secondaryButton = secondaryButton;
            return this;
        }
    }

}
