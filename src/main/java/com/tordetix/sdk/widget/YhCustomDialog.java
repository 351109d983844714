/*
 * A Dialog whose content is built in code: a rounded light panel with a title, a message and a row
 * of two buttons at the end. The Builder stores texts and listeners, and create() then picks a
 * constructor by API level and attaches the view from drawView. It fills in the texts and connects
 * each button's View click to its DialogInterface listener, passing this dialog and the matching
 * BUTTON_ constant. Buttons without text are hidden; a button with text but no listener does
 * nothing, and clicks never dismiss the dialog by themselves.
 */
package com.tordetix.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框
 */
public class YhCustomDialog extends Dialog {

	
	/**
	 * Keeps the default window size and background; create() uses this constructor only below Ice
	 * Cream Sandwich.
	 */
	public YhCustomDialog(Context context) {
		super(context);
	}

	public YhCustomDialog(Context context, int theme) {
		super(context, theme);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// A transparent window background lets the rounded content corners show in place of a
		// rectangular frame.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// 重力位置，居中
		layoutParams.gravity = Gravity.CENTER;
		// 获得屏幕的分辨率
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 宽度
		layoutParams.width = (int)(metrics.widthPixels * 0.5);
		// The height is also taken from the screen width: 1920 px wide gives 1920 × 0.65 × 0.4 =
		// 499.2, truncated to 499, and a width of 960.
		layoutParams.height = (int)(metrics.widthPixels * 0.65* 0.4);
		// The changed attributes take effect only once they are written back to the window.
		window.setAttributes(layoutParams);
	}

	/**
	 * 创建圆角背景
	 * 
	 * @param roundRadius
	 *            圆角大小
	 * @param shadowRadius
	 *            阴影扩散效果（扩散面积）
	 * @param color
	 *            填充颜色
	 */
	private ShapeDrawable createRoundCorner(float roundRadius, float shadowRadius, int color) {
		// RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
		// corner gets the same radius.
		float[] outerR = new float[8];
		float[] innerR = new float[8];
		for (int i = 0; i < 8; i++) {
			outerR[i] = roundRadius + shadowRadius;
			innerR[i] = roundRadius;
		}

		// The inner rectangle is inset by shadowRadius on each side and its corners use innerR;
		// drawView passes a shadowRadius of 0, so there the outer radius is 5 and the inset is
		// zero.
		RoundRectShape rr = new RoundRectShape(outerR, new RectF(shadowRadius, shadowRadius, shadowRadius, shadowRadius), innerR);

		ShapeDrawable bgDrawable = new ShapeDrawable(rr);
		bgDrawable.getPaint().setColor(color);
		bgDrawable.getPaint().setStyle(Paint.Style.FILL);
		return bgDrawable;
	}

	/**
	 * Created by drawView and filled in by Builder.create; they stay null until drawView has run.
	 */
	private TextView tvTitle;
	private TextView tvMsg;
	private Button btnYes;
	private Button btnCancel;

	/**
	 * Builds a new view tree on every call and reassigns the four view fields, so create() has to
	 * call it before it sets any text or listener.
	 */
	public View drawView(Context context) {
		LinearLayout.LayoutParams lpW = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpW.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;//绘制框屏幕位置
		LinearLayout llContent = new LinearLayout(context);
		llContent.setLayoutParams(lpW);
		
		// setBackground was added in API 16; older versions fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			llContent.setBackground(createRoundCorner(5, 0, Color.parseColor("#FCFBFC")));
		} else {
			llContent.setBackgroundDrawable(createRoundCorner(5, 0, Color.parseColor("#FCFBFC")));
		}

		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setGravity(Gravity.CENTER);

		// The title, the message and the button row share this one params object, so all three are
		// full width with wrapped height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvTitle = new TextView(context);
		tvTitle.setLayoutParams(layoutParams);
		// Text sizes given without a unit are in sp, while the paddings are raw pixels.
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setPadding(10, 10, 10, 10);

		tvMsg = new TextView(context);
		tvMsg.setLayoutParams(layoutParams);
		tvMsg.setTextSize(16);
		tvMsg.setTextColor(Color.BLACK);
		tvMsg.setPadding(25, 10, 10, 5);

		LinearLayout llButtons = new LinearLayout(context);
		llButtons.setLayoutParams(layoutParams);
		llButtons.setPadding(10, 10, 10, 10);
		// The buttons gather at the end side of the row, with yes placed before cancel.
		llButtons.setGravity(Gravity.END | Gravity.BOTTOM);
		llButtons.setBackgroundColor(Color.parseColor("#FCFBFC"));
		llButtons.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnYes = new Button(context);
		btnYes.setTextSize(16);
		btnYes.setLayoutParams(buttonParams);
		btnYes.setBackgroundColor(Color.parseColor("#FCFBFC"));
		btnYes.setTextColor(Color.parseColor("#E88506"));

		btnCancel = new Button(context);
		btnCancel.setTextSize(16);
		btnCancel.setLayoutParams(buttonParams);
		btnCancel.setBackgroundColor(Color.parseColor("#FCFBFC"));
		btnCancel.setTextColor(Color.parseColor("#E88506"));

		llButtons.addView(btnYes);
		llButtons.addView(btnCancel);

		llContent.addView(tvTitle);
		llContent.addView(tvMsg);
		llContent.addView(llButtons);

		return llContent;
	}

	public static class Builder {
		private Context context;
		/**
		 * Package-visible; the click handlers made in create() read these fields when a button is
		 * clicked.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		private String title;
		private String message;
		private String positiveText;
		private String negativeText;

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public YhCustomDialog create() {
			YhCustomDialog customDialog;
			// Theme_DeviceDefault_Light_Dialog_NoActionBar exists from API 14; only the themed
			// constructor applies the transparent background and the window sizing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				customDialog = new YhCustomDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			} else {
				customDialog = new YhCustomDialog(context);
			}

			// The view from drawView is added as content, full width and with wrapped height.
			customDialog.addContentView(customDialog.drawView(context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (title != null) {
				customDialog.tvTitle.setText(title);
			}

			if (message != null) {
				customDialog.tvMsg.setText(message);
			}
			// Null text hides the button with GONE, so it takes no space; an empty string still
			// shows the button.
			if (positiveText == null) {
				customDialog.btnYes.setVisibility(View.GONE);
			} else {
				customDialog.btnYes.setText(positiveText);

				if (positiveListener != null) {
					customDialog.btnYes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// customDialog is passed as the DialogInterface; nothing here
							// dismisses it, so the listener has to call dismiss if the dialog
							// should close.
							positiveListener.onClick(customDialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}

			if (negativeText == null) {
				customDialog.btnCancel.setVisibility(View.GONE);
			} else {
				customDialog.btnCancel.setText(negativeText);
				if (negativeListener != null) {
					customDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same wiring as the positive button, but with BUTTON_NEGATIVE as the
							// which value.
							negativeListener.onClick(customDialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}
			return customDialog;
		}

	}
}
