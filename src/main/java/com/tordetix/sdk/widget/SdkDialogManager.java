/*
 * Shows the SDK's test dialogs: an account operation list, an order-info and payment chain, a
 * custom exit dialog and an interface test report. Each show method builds a new dialog and wires
 * its buttons to small listener classes, which call back into this singleton. The order flow goes
 * from showOrderInfoDialog to showPayDialog through OrderNextClickListener, and from there to
 * startPay or a simulated-payment toast. interfaceInfoText is the state shared with
 * CopyInterfaceInfoClickListener.
 */
package com.tordetix.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.util.SdkPrefs;

/**
 * 管理客户端各个对话框
 * 
 */
public class SdkDialogManager {

	private static SdkDialogManager instance = null;

	/**
	 * Creates the single manager lazily, and checks for null again inside the class lock so that
	 * two threads passing the first check together still create it only once.
	 */
	public static SdkDialogManager getInstance() {
		if (instance == null) {
			synchronized (SdkDialogManager.class) {
				if (instance == null) {
					instance = new SdkDialogManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Static, and overwritten by each show method that builds an AlertDialog, except the interface
	 * test one, which uses a local builder; it keeps the last builder and that builder's Context.
	 */
	public static AlertDialog.Builder alertBuilder;

	/**
	 * 显示账号操作对话框
	 */
	public void showAccountOperationDialog(final Context context) {
		final SpannableString ssAccountCancel = new SpannableString("注销账号 账号注销,不拉起登陆框，回调切换账号成功");
		final SpannableString ssSwitch = new SpannableString("切换账号 账号切换,拉起登陆框，回调切换账号成功");
		final SpannableString ssTest = new SpannableString("测试结果 显示当前所接入的接口数,覆盖安装先清空");
		// The span runs from index 4 to the end, so the first four characters (the option name)
		// keep full size and the description shrinks to 70%.
		ssAccountCancel.setSpan(new RelativeSizeSpan(0.7f), 4, ssAccountCancel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssSwitch.setSpan(new RelativeSizeSpan(0.7f), 4, ssSwitch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssTest.setSpan(new RelativeSizeSpan(0.7f), 4, ssTest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// This order sets the which values that AccountDialogClickListener switches on: 0 for
		// logout, 1 for switch, 2 for the test report.
		CharSequence[] items = { ssAccountCancel, ssSwitch, ssTest };

		// THEME_DEVICE_DEFAULT_LIGHT was added in API 14, so these themed builders need at least
		// that level.
		alertBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertBuilder.setTitle("操作选项");
		alertBuilder.setItems(items, new AccountDialogClickListener(SdkDialogManager.this,context));
		alertBuilder.create().show();
	}

	/**
	 * 显示支付确认对话框
	 */
	public void showPayDialog(final Context context, final OrderInfo orderInfo,final YhCallbackListener<String> callbackListener) {
		alertBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertBuilder.setMessage("支付测试");
		alertBuilder.setPositiveButton("在线支付", new PayConfirmClickListener(SdkDialogManager.this, context,orderInfo,callbackListener));
		// The simulated button is given only the context, so this path never reaches the order or
		// the callback.
		alertBuilder.setNegativeButton("模拟支付", new SimulatePayClickListener(SdkDialogManager.this,context));

		alertBuilder.create().show();
	}

	/**
	 * 自定义对话框
	 * @param listener SDK回调监听器
	 */
	public void showExitDialog(final Context context,final YhCallbackListener<String> listener){
		// Uses YhCustomDialog instead of AlertDialog; its buttons call only their listeners and do
		// not auto-dismiss.
		YhCustomDialog dialog;
		YhCustomDialog.Builder builder = new YhCustomDialog.Builder(context);
		builder.setTitle("自定义退出框");
		builder.setMessage("是否退出游戏？");
		builder.setPositiveButton("确定",new ExitGameClickListener(SdkDialogManager.this,listener));
		builder.setNegativeButton("取消", new ExitCancelClickListener(SdkDialogManager.this,listener));
		dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Set each time showInterfaceTestDialog runs and read by CopyInterfaceInfoClickListener; it is
	 * null until the report dialog has been opened once.
	 */
	CharSequence interfaceInfoText;

	/**
	 * 显示接口测试结果
	 */
	public void showInterfaceTestDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// The report is rebuilt on every open, so copy always takes the text that this dialog is
		// showing.
		interfaceInfoText = SdkPrefs.getInstance().buildCheckReport(context);
		builder.setTitle("接口测试结果(覆盖安装请先清空)");
		builder.setMessage(interfaceInfoText);

		// Empty handler: the AlertDialog closes itself after the click, so close needs no code.
		builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Copy uses the neutral button; like the other standard buttons, it also closes the dialog
		// after running.
		builder.setNeutralButton("复制", new CopyInterfaceInfoClickListener(SdkDialogManager.this,context));
		builder.setNegativeButton("清空", new ClearInterfaceClickListener(SdkDialogManager.this));
		builder.create().show();
	}

	/**
	 * 显示订单信息对话框
	 */
	public void showOrderInfoDialog(Context context, final OrderInfo orderInfo,final YhCallbackListener<String> callbackListener) {

		// Writes each order field as a key=value line after a leading blank line; values are
		// concatenated as they are, so a null field shows as null, and 512 is only the starting
		// capacity.
		StringBuilder builder = new StringBuilder(512);
		builder.append("\n" + "uid=" + orderInfo.uid + "\n")
				.append("roleId=" + orderInfo.roleId + "\n")
				.append("roleName=" + orderInfo.roleName + "\n")
				.append("roleLevel=" + orderInfo.roleLevel + "\n")
				.append("gameName=" + orderInfo.gameName + "\n")
				.append("productId=" + orderInfo.productId + "\n")
				.append("goodsName=" + orderInfo.goodsName + "\n")
				.append("productDesc=" + orderInfo.productDesc + "\n")
				.append("serverName=" + orderInfo.serverName + "\n")
				.append("price=" + orderInfo.price + "\n")
				.append("ratio=" + orderInfo.ratio + "\n")
				.append("buyNum=" + orderInfo.buyNum + "\n")
				.append("coinNum=" + orderInfo.coinNum + "\n")
				.append("giftId=" + orderInfo.giftId + "\n")
				.append("privateField=" + orderInfo.privateField + "\n");

		alertBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// The StringBuilder is passed directly as the CharSequence message.
		alertBuilder.setMessage(builder);
		alertBuilder.setPositiveButton("下一步", new OrderNextClickListener(SdkDialogManager.this, context, orderInfo,callbackListener));
		alertBuilder.create().show();
	}

}
