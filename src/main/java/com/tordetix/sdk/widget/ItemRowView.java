/*
 * Builds one menu row as a vertical container that holds a horizontal row and a one-pixel grey
 * divider under it. The Builder collects an optional item and an optional label, and build() turns
 * them into views sized from GlobalConfig's screen. The item becomes an icon button whose tap runs
 * the item's action through RowClickListener. The label becomes centred text followed by an empty
 * spacer cell. The constructor is private, so rows are made only by the Builder.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.GlobalConfig;
import com.tordetix.sdk.bean.MenuItemInfo;
import com.tordetix.sdk.util.DimensionScaler;

// 这个类只是负责添加控件到布局中
public class ItemRowView extends LinearLayout {

	private ItemRowView(Context context) {
		super(context);
	}

	public static class Builder {

		/**
		 * Package-visible so that RowClickListener can read context and item; it reads them when
		 * the button is tapped, not at build time.
		 */
		Context context;
		MenuItemInfo item;
		private MenuItemInfo label;

		public Builder(Context context) {
			super();
			this.context = context;
		}

		public Builder setItem(MenuItemInfo item) {
			this.item = item;
			return this;
		}

		public ItemRowView build() {

			ItemRowView row;
			ItemRowView global;

			global = new ItemRowView(context);
			// The outer height is 12.5% of the screen height, e.g. 1080 px gives 135 px; weight 1
			// lets rows share spare space in a vertical parent.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (GlobalConfig.screen.height * 0.125), 1.0f);
			global.setLayoutParams(lp);
			global.setOrientation(LinearLayout.VERTICAL);

			// 创建一个新的行
			row = new ItemRowView(context);
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(0, 0, 0, 0);
			row.setLayoutParams(lp);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER);

			// 设置行按钮
			if (item != null) {
				LinearLayout cell = new LinearLayout(context);
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
				// The left margin is 5% of the screen width, e.g. 1920 px gives 96 px.
				lp.setMargins((int) (GlobalConfig.screen.width * 0.05), 0, 0, 0);
				cell.setLayoutParams(lp);
				cell.setGravity(Gravity.LEFT);
				cell.setOrientation(LinearLayout.HORIZONTAL);

				Button button = new Button(context);
				button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
				button.setPadding(0, 0, 0, 0);

				// Three spaces of text; what the button shows is mostly its compound icon.
				button.setText("   ");
				button.setBackgroundColor(Color.rgb(250, 251, 252));
				button.setGravity(Gravity.CENTER_VERTICAL);

				// 放置按键图标
				if (item.icons != null) {
					// Each side takes its own drawable from item.icons, and a null side gets no
					// icon.
					button.setCompoundDrawablesWithIntrinsicBounds(item.icons.left, item.icons.top, item.icons.right, item.icons.bottom);
				}

				// 按键的监听器
				if (item.clickable && item.action != null) {

					// A listener is attached only when the item is clickable and has a non-null
					// action; otherwise the button shows but does nothing.
					button.setOnClickListener(new RowClickListener(this));
				}

				cell.addView(button);
				row.addView(cell);
			}

			// The item cell, label cell and spacer each have weight 1, so with both set the label
			// sits centred in the middle third of the row.
			if (label != null) {
				LinearLayout cell = new LinearLayout(context);
				cell.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1.0f));
				cell.setGravity(Gravity.CENTER);

				// 放置文字标签
				TextView labelView = new TextView(context);
				labelView.setText(label.text);
				labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						DimensionScaler.getInstance().scale(22, false));
				labelView.setTextColor(label.textColor);
				cell.addView(labelView);
				row.addView(cell);

				cell = new LinearLayout(context);
				cell.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1.0f));
				row.addView(cell);

			}

			// 添加到排上面去
			global.addView(row);
			// 灰色分割线
			ImageView rowDivider = new ImageView(context);
			// A 1 px tall divider placed under the row inside the outer container.
			rowDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			rowDivider.setBackgroundColor(Color.rgb(179, 179, 179));
			global.addView(rowDivider);

			return global;
		}

		public Builder setLabel(MenuItemInfo labelItem) {
			this.label = labelItem;
			return this;
		}

	}

}
