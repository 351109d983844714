/*
 * Forwards a button tap to PlatformSdk's button handler with the builder's context as an Activity;
 * any exception, including a failed cast, is printed and swallowed.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.PlatformSdk;

class ActivityClickListener implements View.OnClickListener{

	final ButtonBarView.Builder builder;
	
	ActivityClickListener(ButtonBarView.Builder builder) {
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) {
		try{
        PlatformSdk.getInstance().handleButtonClick((Activity)builder.context);
        }catch (Exception e){
        	e.printStackTrace();
        }
	}

}
