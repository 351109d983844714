/*
 * Routes clicks on the payment-option screen to a payment path by comparing the clicked view by
 * reference against the held buttons. Each SDK pay call runs in a try block, so any exception
 * becomes a failure dialog through showFail. The card option opens a separate activity instead,
 * and cancel reports code 502 to the pay listener. Two paths first set the static
 * PayController.payType before starting their payment.
 */
package com.tordetix.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.account.PlatformSdk;

class PayOptionClickListener implements  View.OnClickListener{

	   PayOptionClickListener(PayController payController, LinearLayout normalPayButton, 
			  Activity activity, String cpOrderId, 
			  String uid, int price, String goodsName,
			  LinearLayout secondPayButton,LinearLayout cardPayButton, 
			  String gameName, LinearLayout thirdPayButton,
			  LinearLayout fourthPayButton,Button cancelButton) {
			this.payController = payController;
			this.normalPayButton = normalPayButton;
			this.activity = activity;
			this.cpOrderId = cpOrderId;
			this.uid = uid;
			this.price = price;
			this.goodsName = goodsName;
			this.secondPayButton = secondPayButton;
			this.cardPayButton =  cardPayButton;
			this.gameName = gameName;
			this.thirdPayButton = thirdPayButton;
			this.fourthPayButton = fourthPayButton;
			this.cancelButton = cancelButton;
		}

		final PayController payController;
	    final LinearLayout normalPayButton;
		final Activity activity;
	    final String cpOrderId;
		final String uid;
		final int price;
		final String goodsName;
		final LinearLayout secondPayButton;
		final LinearLayout cardPayButton;
		final String gameName;
		final LinearLayout thirdPayButton;
		final LinearLayout fourthPayButton;
		final Button cancelButton;
		
		public void onClick(View v) {
			// Drops every click while the controller reports a payment in progress, so repeated
			// taps cannot start a second payment.
			if (payController.isBusy()) {
				return;
			}
			if (v == normalPayButton) {
				try {
					PlatformSdk.getInstance().pay(activity, cpOrderId, uid, price, goodsName);
				} catch (Exception e) {
					payController.showFail(e.getMessage());
				} 
			} else if (v == secondPayButton) {
				// payType is static and shared, and the normal and third options leave it at
				// whatever an earlier click set.
				PayController.payType = 1;
				try {
					PlatformSdk.getInstance().payWithController(activity, cpOrderId, uid, price, goodsName);
				} catch (Exception e) {
					payController.showFail(e.getMessage());
				}
			} else if (v == cardPayButton) {
				// Card payment relaunches YhSDKActivity with the card-pay layout and the order
				// data as extras, then finishes this screen.
				Intent intent = new Intent(activity, YhSDKActivity.class);
				intent.putExtra("layoutId", LayoutType.CARDPAY_ACTIVITY.toString());
				intent.putExtra("cpOrderId", cpOrderId);
				intent.putExtra("uid", uid);
				intent.putExtra("price", price);
				intent.putExtra("gameName", gameName);
				intent.putExtra("goodsName", goodsName);
				activity.startActivity(intent);
				activity.finish();
			}else if(v==thirdPayButton){
				try {
					PlatformSdk.getInstance().pay(activity,cpOrderId, uid, price, goodsName,payController);
				} catch (Exception e) {
					payController.showFail(e.getMessage());
				}
			}else if(v==fourthPayButton){
				PayController.payType = 2;
				try {
					PlatformSdk.getInstance().payAlternate(activity, cpOrderId, uid, price, goodsName);
				} catch (Exception e) {
					payController.showFail(e.getMessage());
				}
			} else if (v == cancelButton) {
				// Cancel reports a result before closing, so the listener hears back even when no
				// payment is attempted.
				PlatformSdk.getInstance().payListener.callback(502, "支付取消");
			    activity.finish();
			}
		}

	}
