/*
 * Runs a menu row's action through PlatformSdk when its button is tapped, reading context and
 * item.action from the builder at click time.
 */
package com.tordetix.sdk.widget;

import android.view.View;

import com.tordetix.sdk.account.PlatformSdk;

class RowClickListener implements View.OnClickListener{

	final ItemRowView.Builder builder;

	
	RowClickListener(ItemRowView.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		PlatformSdk.getInstance().performAction(builder.context, builder.item.action, null);
	}

}
