/*
 * Connects the NSdk channel SDK to the SdkBase interface, passing data both ways through the
 * shared props (UIN, SESSION, N_SDK_CHANNEL, region and USERINFO keys). init reads APPID and
 * APP_KEY, starts NSdk and registers an account-switch listener. login stores the uid and session
 * in props and sets the JF sauth values. checkOrder builds an NSPayInfo from the order and those
 * props, then turns each pay result code into order status 1, 2 or 3 before calling
 * checkOrderDone. The sdkOn* hooks, exit and logout pass myCtx, cast to Activity, on to the NSdk
 * singleton.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.NSdkListener;
import com.tordetix.nsdk.bean.NSAppInfo;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.exception.NSdkException;

public class SdkYyxx extends SdkBase {

	private static final String TAG = "UniSDK SdkYyxx";
	/**
	 * Holds the uid exactly as login returned it, even when empty, while UIN gets "0" in that
	 * case.
	 */
	private static final String N_SDK_UID = "N_SDK_UID";
	private static final String N_SDK_CHANNEL = "N_SDK_CHANNEL";
	private static final String CHANNEL = "yyxx";
	private static final String SDK_VER = "1.2.0";
	/**
	 * Set only in the init success callback and only logged; getSDKVersion returns the fixed
	 * SDK_VER, not this value.
	 */
	private String mSdkVersion;
	
	public SdkYyxx(Context context) {
		super(context);
	}

	@Override
	public String getChannel() {
		return CHANNEL;
	}

	@Override
	public String getSDKVersion() {
		return SDK_VER;
	}

	@Override
	protected String getUniSDKVersion() {
		return getSDKVersion();
	}

	/**
	 * Returns null when APPID or APP_KEY is null or empty, and init treats null as a failed start.
	 * Both values are logged as read.
	 */
	private NSAppInfo getInitParams() {
		NSAppInfo initParams = null;
		String appId = getPropStr("APPID");
		String appKey = getPropStr("APP_KEY");
		UniSdkUtils.i(TAG, String.format("appId=%s,appKey=%s", appId, appKey));
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
			initParams = new NSAppInfo();
			initParams.appId = appId;
			initParams.appKey = appKey;
		}

		return initParams;
	}

	/**
	 * Init callback code 10 is the only success; any other code, or an exception from either NSdk
	 * call, reports finishInit(1) and clears hasInit. The switch listener is registered only if
	 * the init call itself did not throw.
	 */
	private void performInit(NSAppInfo initParams,
			final OnFinishInitListener initListener) {
		try {
			NSdk.getInstance().init((Activity) myCtx, initParams,
					new NSdkListener<String>() {

						@Override
						public void callback(int code, String response) {
							UniSdkUtils.i(
									TAG,
									String.format(
											"init callback : code=%d,response=%s",
											code, response));
							switch (code) {
							case 10:
								mSdkVersion = NSdk.getInstance().getSdkVersion();
								String channel = NSdk.getInstance().getChannel();
								UniSdkUtils.i(TAG, String.format("sdk channel = %s,version = %s", channel,mSdkVersion));
								// The channel is stored before finishInit(0), so code that runs on
								// init completion can read N_SDK_CHANNEL.
								setPropStr(N_SDK_CHANNEL, channel);
								initListener.finishInit(0);

								break;
							default:
								initListener.finishInit(1);
								hasInit = false;
							}
						}
					});
			NSdk.getInstance().setAccountSwitchListener(
					new NSdkListener<String>() {

						@Override
						public void callback(int code, String response) {
							// 注销账号的回调
							if (60 == code) {
								// Only code 60 is handled: props are reset, then logoutDone(0)
								// runs. Other codes are ignored.
								resetCommonProp();
								logoutDone(0);
							}
						}
					});
		} catch (Exception e) {
			UniSdkUtils.e(TAG, "call init error : " + e.getMessage());
			initListener.finishInit(1);
			hasInit = false;
		}
	}	
	
	private void performPay(final OrderInfo orderInfo) {
		// The price sent is in cents: the float price times 100, rounded to the nearest cent, so
		// 4.99 becomes 499. Both buyNum and coinNum take the order count. privateField carries the
		// order id back to the order.
		NSPayInfo payInfo = new NSPayInfo();
		//所属游戏
		String gameName = UniSdkUtils.getAppName(myCtx);
		// If the app name is null, "11" is sent as the game name.
		payInfo.gameName = (gameName == null ? "11" : gameName);
		//商品ID
		payInfo.productId = orderInfo.getProductId();
		//商品名称
		payInfo.productName = orderInfo.getProductName();
		//商品描述
		String productDesc = orderInfo.getOrderDesc();
		// A null or empty order description falls back to the product name.
		payInfo.productDesc = TextUtils.isEmpty(productDesc) ? orderInfo.getProductName() : productDesc;
		//商品价格(分)
		payInfo.price = Math.round(orderInfo.getProductCurrentPrice()*100.0F);
		//游戏币兑换比例
		payInfo.ratio = orderInfo.getProductExchangeRatio();
		//购买数量
		payInfo.buyNum = orderInfo.getCount();
		//商品数量
		payInfo.coinNum = orderInfo.getCount();
		//区服名称
		payInfo.serverName = getPropStr("region_name", "0");
		//用户UID
		payInfo.uid = getPropStr("UIN");
		//游戏角色ID
		payInfo.roleId = getPropStr("USERINFO_UID");
		//游戏角色名称
		payInfo.roleName = getPropStr("USERINFO_NAME");
		//游戏角色等级
		payInfo.roleLevel = getPropInt("USERINFO_GRADE", 0);
		//区服ID
		payInfo.serverId = getPropInt("region_id", 1);
		//扩展字段
		payInfo.privateField = orderInfo.getOrderId();

		// Props that are unset arrive as the defaults given above: serverName "0", serverId 1 and
		// roleLevel 0.
		UniSdkUtils.i(TAG, "payInfo.gameName = " + payInfo.gameName);
		UniSdkUtils.i(TAG, "payInfo.productId = " + payInfo.productId);
		UniSdkUtils.i(TAG, "payInfo.productName = " + payInfo.productName);
		UniSdkUtils.i(TAG, "payInfo.productDesc = " + payInfo.productDesc);
		UniSdkUtils.i(TAG, "payInfo.price = " + payInfo.price);
		UniSdkUtils.i(TAG, "payInfo.ratio = " + payInfo.ratio);
		UniSdkUtils.i(TAG, "payInfo.buyNum = " + payInfo.buyNum);
		UniSdkUtils.i(TAG, "payInfo.coinNum = " + payInfo.coinNum);
		UniSdkUtils.i(TAG, "payInfo.serverName = " + payInfo.serverName);
		UniSdkUtils.i(TAG, "payInfo.uid = " + payInfo.uid);
		UniSdkUtils.i(TAG, "payInfo.roleId = " + payInfo.roleId);
		UniSdkUtils.i(TAG, "payInfo.roleName = " + payInfo.roleName);
		UniSdkUtils.i(TAG, "payInfo.roleLevel = " + payInfo.roleLevel);
		UniSdkUtils.i(TAG, "payInfo.serverId = " + payInfo.serverId);
		UniSdkUtils.i(TAG, "payInfo.privateField = " + payInfo.privateField);
		
		try {
			NSdk.getInstance().pay((Activity) myCtx,payInfo,new NSdkListener<String>() {
							@Override
							public void callback(int code, String response) {
								UniSdkUtils.i(TAG,String.format("pay callback : code=%d,response=%s",code, response));
								// Codes 30 and 35 both mark the order status 2, even though 35 is
								// logged as "no callback". Code 33 marks it 1. Codes 31, 32 and
								// any other code go through handlePayError, which gives status 3.
								switch (code) {
								case 30:
									UniSdkUtils.i(TAG, "pay success");
									orderInfo.setOrderStatus(2);
									checkOrderDone(orderInfo);
									break;
								case 35:
									UniSdkUtils.i(TAG, "pay no callback");
									orderInfo.setOrderStatus(2);
									checkOrderDone(orderInfo);
									break;
								case 33:
									UniSdkUtils.i(TAG, "pay paying");
									orderInfo.setOrderStatus(1);
									checkOrderDone(orderInfo);
									break;
								case 31:
									handlePayError(orderInfo, "pay failure");
									break;
								case 32:
									handlePayError(orderInfo, "pay cancel");
									break;
								default:
									handlePayError(orderInfo, "pay other error");
								}
							}
						});

		} catch (Exception e) {
			// An exception thrown by the pay call fails the order at once, with the exception
			// message as the reason.
			handlePayError(orderInfo, "call pay error : " + e.getMessage());
		}
	}
	
	/**
	 * Failures report loginDone(10), which keeps them apart from cancel (1) and success (0).
	 */
	private void handleLoginError(String error) {
		UniSdkUtils.e(TAG, error);
		resetCommonProp();
		loginDone(10);
	}

	/**
	 * Stores the error text as the order's reason, so the caller can tell failure, cancel, other
	 * codes and thrown errors apart.
	 */
	private void handlePayError(OrderInfo orderInfo, String error) {
		UniSdkUtils.e(TAG, error);
		orderInfo.setOrderErrReason(error);
		orderInfo.setOrderStatus(3);
		checkOrderDone(orderInfo);
	}

	/**
	 * Runs on every init call before the params are checked, so these features are set even when
	 * init fails.
	 */
	private void setFeatures() {
		setFeature("FEATURE_HAS_MANAGER", false);
		setFeature("FEATURE_HAS_LOGOUT", true);
		setFeature("FEATURE_EXIT_VIEW", true);
	}

	@Override
	public void init(OnFinishInitListener finishInitListener) {
		UniSdkUtils.i(TAG, "begin init ... ");
		setFeatures();
		NSAppInfo initParams = getInitParams();
		// Missing params fail init at once, without calling NSdk.
		if (initParams == null) {
			UniSdkUtils.e(TAG, "error init params");
			finishInitListener.finishInit(1);
			hasInit = false;
		} else {
			performInit(initParams, finishInitListener);
		}
	}

	@Override
	public void login() {
		UniSdkUtils.i(TAG, "begin login ... ");
		try {
			NSdk.getInstance().login((Activity) myCtx,
					new NSdkListener<NSLoginResult>() {

						@Override
						public void callback(int code, NSLoginResult response) {
							UniSdkUtils.i(TAG, "login callback : code = "+ code);
							switch (code) {
							case 20:
								// A success code with a null result is still handled as a login
								// failure.
								if (response == null) {
									handleLoginError("login failure,result is null");
								} else {
									UniSdkUtils.i(TAG,String.format("login success uid=%s,session=%s",
															response.uid,response.sid));
									String uid = response.uid;
									// For example, uid "" is stored as "" under N_SDK_UID, while
									// UIN below becomes "0".
									setPropStr(N_SDK_UID, uid);
									if (TextUtils.isEmpty(uid)) {
										uid = "0";
									}
									setPropStr("UIN", uid);
									setPropStr("SESSION",response.sid);
									// The login state is set before loginDone(0), so callers can
									// already see hasLogin true.
									setLoginStat(1);
									//初始化验签参数,JF3与旧版本分别设置
									if(hasFeature("UNISDK_JF_GAS3")){
										setJFSauth("yh_sdk_uid", uid,false);
										setJFSauth("yh_sdk_channel", NSdk.getInstance().getChannel(),false);
									}else{
										setJFSauth("yh_sdk_uid", uid, true);
										setJFSauth("yh_sdk_channel", NSdk.getInstance().getChannel(),true);
									}
									loginDone(0);
								}
								break;
							case 22:
								UniSdkUtils.i(TAG, "login cancel");
								loginDone(1);
								break;
							default:
								handleLoginError("login failure");
							}
						}
					});

		} catch (Exception e) {
			handleLoginError("call login error : " + e.getMessage());
		}
	}

	@Override
	public String getLoginUid() {
		// When not logged in, uid is "" and session is "not_login", whatever is left in props.
		if (!hasLogin()) {
			return "";
		}
		return getPropStr("UIN");
	}

	@Override
	public String getLoginSession() {
		if (!hasLogin()) {
			return "not_login";
		}
		return getPropStr("SESSION");
	}

	@Override
	public void setFloatBtnVisible(boolean isShow) {
		UniSdkUtils.i(TAG, "begin setFloatBtnVisible ... " + isShow);
		// Showing the toolbar needs a logged-in user; hiding it always goes to NSdk.
		if (isShow) {
			if (hasLogin()) {
				NSdk.getInstance().showToolBar((Activity) myCtx);
			}
		} else {
			NSdk.getInstance().hideToolBar((Activity) myCtx);
		}

	}

	@Override
	public void openManager() {
		UniSdkUtils.i(TAG, "begin openManager ... ");
		NSdk.getInstance().platform((Activity) myCtx);
	}

	@Override
	public boolean openExitView() {
		UniSdkUtils.i(TAG, "begin openExitView ... ");
		// exitDone is called only for code 50. An NSdkException is logged and reported as
		// openExitViewFailed, so the game shows its own exit view. Either way the method returns true.
		if (hasFeature("FEATURE_EXIT_VIEW")) {
			//只调用渠道的退出界面
			try {
				NSdk.getInstance().exit((Activity) myCtx,
						new NSdkListener<Void>() {
							@Override
							public void callback(int code, Void response) {
								if (code == 50) {
									UniSdkUtils.i(TAG, "exit callback done ");
									exitDone();
								}
							}
						});
			} catch (NSdkException e) {
				UniSdkUtils.e(TAG, e.getMessage());
				openExitViewFailed();
			}
		} else {
			openExitViewFailed();
		}
		return true;
	}

	@Override
	public void upLoadUserInfo() {
		UniSdkUtils.i(TAG, "begin upLoadUserInfo ... ");
		// When no stage prop is set, the enter-server stage is used.
		String stage = getPropStr("USERINFO_STAGE","USERINFO_STAGE_ENTER_SERVER");
		NSRoleInfo roleinfo = new NSRoleInfo();
		roleinfo.roleId = getPropStr("USERINFO_UID");
		roleinfo.uid = getPropStr("UIN");
		roleinfo.roleName = getPropStr("USERINFO_NAME");
		roleinfo.roleCtime = getPropStr("USERINFO_ROLE_CTIME");
		// Level goes as a string here, while pay reads the same prop as an int.
		roleinfo.roleLevel = getPropStr("USERINFO_GRADE");
		roleinfo.roleLevelMtime = getPropStr("USERINFO_ROLE_LEVELMTIME");
		// The zone id defaults to "0" here, but pay sends serverId 1 when region_id is unset.
		roleinfo.zoneId = getPropStr("region_id","0");
		roleinfo.zoneName = getPropStr("region_name");
		// Enter-server, create-role and level-up map to dataType "1", "2" and "3". Any other stage
		// submits nothing and logs a null dataType.
		if (TextUtils.equals(stage, "USERINFO_STAGE_ENTER_SERVER")) {
			roleinfo.dataType = "1";
			NSdk.getInstance().submitGameInfo((Activity) myCtx, roleinfo);
		} else if (TextUtils.equals(stage, "USERINFO_STAGE_CREATE_ROLE")) {
			roleinfo.dataType = "2";
			NSdk.getInstance().submitGameInfo((Activity) myCtx, roleinfo);
		} else if (TextUtils.equals(stage, "USERINFO_STAGE_LEVEL_UP")) {
			roleinfo.dataType = "3";
			NSdk.getInstance().submitGameInfo((Activity) myCtx, roleinfo);
		}
		UniSdkUtils.i(TAG, "roleinfo.dataType = " + roleinfo.dataType);

	}

	@Override
	public void sdkOnRestart() {
		// Each lifecycle hook calls NSdk only when a context is present, and otherwise does
		// nothing.
		if (myCtx != null) {
			NSdk.getInstance().onRestart((Activity) myCtx);
		}
	}

	@Override
	public void sdkOnConfigurationChanged(Configuration newConfig) {
		if (myCtx != null) {
			NSdk.getInstance().onConfigurationChanged((Activity) myCtx,newConfig);
		}
	}

	@Override
	public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (myCtx != null) {
			NSdk.getInstance()
					.onActivityResult((Activity) myCtx, requestCode,
							resultCode, data);
		}
	}

	@Override
	public void sdkOnStart() {
		if (myCtx != null) {
			NSdk.getInstance().onStart((Activity) myCtx);
		}
	}

	@Override
	public void sdkOnPause() {
		if (myCtx != null) {
			NSdk.getInstance().onPause((Activity) myCtx);
		}
	}

	@Override
	public void sdkOnStop() {
		if (myCtx != null) {
			NSdk.getInstance().onStop((Activity) myCtx);
		}
	}

	@Override
	public void sdkOnBackPressed() {
		if (myCtx != null) {
			NSdk.getInstance().onBackPressed((Activity) myCtx);
		}
	}

	@Override
	public void sdkOnNewIntent(Intent intent) {
		if (myCtx != null) {
			NSdk.getInstance().onNewIntent((Activity) myCtx, intent);
		}
	}

    @Override
    public void sdkOnResume() {
        if (myCtx != null) {
            NSdk.getInstance().onResume((Activity) myCtx);
        }
    }

	@Override
	public void exit() {
		UniSdkUtils.i(TAG, "begin exit ... ");
		// NSdk is told of the destroy before the base exit runs, and only when the context is an
		// Activity.
		if (myCtx != null && myCtx instanceof Activity) {
			NSdk.getInstance().onDestroy((Activity) myCtx);
		}
		super.exit();
	}

	@Override
	public void checkOrder(OrderInfo orderInfo) {
		UniSdkUtils.i(TAG, "begin checkOrder ...");
		// A null order returns without calling checkOrderDone, so nothing is reported back for it.
		if (orderInfo == null) {
			return;
		}

		performPay(orderInfo);
	}

	@Override
	public void logout() {
        // Only asks NSdk to switch account; logoutDone comes later, from the code 60 listener that
        // performInit registers.
        NSdk.getInstance().accountSwitch((Activity) myCtx);
	}
}
