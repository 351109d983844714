/*
 * Bridges the game-facing BaseNSdk interface to QuickSDK. init reads the product keys and price
 * ratio from the config map, registers the QuickSDK notifiers and starts the SDK; results then
 * flow back through those notifiers into nsdk callbacks with numeric codes (10/11 init, 20/21
 * login, 60 account switch, 50 exit). Login, payment, role reporting and account switching go
 * through QuickSDK's User, Payment and Extend singletons, while the activity lifecycle methods
 * forward to Sdk. Most entry points store their Activity in a shared field that the notifiers
 * later use. Role reporting records the zone name so that startPay can send it with each order.
 */
package com.prirotor.nsdk.quicksdk.v2_3_6;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.base.BaseNSdk;
import com.tordetix.nsdk.base.NSExtComponent;
import com.tordetix.nsdk.base.NSdkLifecycle;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRoleInfo;

import java.util.Map;

public class QuickNSdk extends BaseNSdk implements NSdkLifecycle {

	/**
	 * Most recent Activity passed in; the logout and exit notifiers read it because they get no
	 * Activity argument of their own.
	 */
	Activity activity;

	/**
	 * 配置项radio：每单位金额对应的购买数量
	 */
	private Integer priceRatio;
	/**
	 * SDK配置参数
	 */
	private Map<String, String> config = null;
	/**
	 * Zone name from the last role report; it starts empty, so an order placed before any report
	 * sends an empty server name.
	 */
	String serverName = "";

	private String productName = null;

	/**
	 * Set by exit(); it makes the exit notifier report to nsdk instead of finishing the stored
	 * activity itself.
	 */
	boolean exiting = false;

	@Override
	public void init(Activity activity, Map<String, String> sdkConfig) {
		this.activity = activity;
		log.debug("进入初始化接口productCode:>" + sdkConfig.get("productCode"));
		this.config = sdkConfig;
		String productCode = config.get("productCode"); // QuickSDK的productCode值
		String productKey = config.get("productKey"); // QuickSDK的ProductKey值
		productName = sdkConfig.get("productName");
		// The "radio" entry must be a decimal integer string; if it is missing or not numeric,
		// parseInt throws NumberFormatException and init stops before any notifier is registered.
		priceRatio = Integer.parseInt(sdkConfig.get("radio"));
		QuickSDK.getInstance().setIsLandScape(true); // 设置游戏运行是否为横屏，true：横屏，false:竖屏
		// 注册接口回调
		this.regListeners();
		// The notifiers are registered above, before Sdk.init, so they are already in place when
		// init reports its result.
		Sdk.getInstance().init(activity, productCode, productKey);
		// 生命周期回调
		Sdk.getInstance().onCreate(activity);
	}

	private void regListeners() {
		// 初始化监听
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				log.debug("初始化结果回调通知");
				nsdk.onInitCallback(10, "初始化成功", SDKState.Inited);
			}

			@Override
			public void onFailed(String message, String trace) {
				nsdk.onInitCallback(11, "初始化失败", SDKState.Default);
			}
		});

		// 注销监听
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			// The re-login uses the activity field, which the lifecycle calls keep current.
			@Override
			public void onSuccess() {
				log.debug("注销成功");
				nsdk.onAccountSwitchCallBack(60, "注销");
				// After code 60 is reported, a new login starts at once so the player signs in
				// again.
				login(activity);
			}

			@Override
			public void onFailed(String message, String trace) {
				log.debug("注销失败，不做处理");
				// 注意：游戏中不需要处理此回调
			}
		});
		// 登录回调
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo info) {
				int channelId = Extend.getInstance().getChannelType();
				String uid = info.getUID();
				String token = info.getToken();
				log.debug("channelId:>" + channelId + "||uuid:>" + uid);
				// The account id joins channel type and UID with no separator, e.g. channel 9 and
				// UID "abc" give "9abc"; the second field packs UID and token as "abc:token".
				nsdk.onLoginCallback(20, new NSLoginResult(channelId + "" + uid, uid + ":" + token, "登录成功", true), SDKState.Logined);
			}

			@Override
			public void onCancel() {
				log.debug("登录取消-不做处理");
				// 注意：游戏中不需要处理此回调
			}

			@Override
			public void onFailed(String message, String trace) {
				log.debug("登录失败message-不做处理:>" + message);
				// Puts the inherited state back to Inited, the same state sent with code 21, so a
				// later login starts from the initialized state.
				state = SDKState.Inited;
				nsdk.onLoginCallback(21, new NSLoginResult("", message, "用户登录失败", false), SDKState.Inited);
			}
		});

		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onCancel() {
				log.debug("切换账号回调取消-不做处理");
				// 注意：游戏中不需要处理此回调
			}

			@Override
			public void onFailed(String message, String trace) {
				log.debug("切换账号回调-不做处理" + "message:>" + message + "||trace:>" + trace);
				// 注意：游戏中不需要处理此回调
			}

			@Override
			public void onSuccess(UserInfo info) {
				int channelId = Extend.getInstance().getChannelType();
				String uid = info.getUID();
				String token = info.getToken();
				log.debug("切换账号成功，登录channelId:>" + channelId + "||uuid:>" + uid);

				// A successful switch reports code 60 and then a full login result with the same
				// shape as a normal login.
				nsdk.onAccountSwitchCallBack(60, "切换账号成功");
				nsdk.onLoginCallback(20, new NSLoginResult(channelId + "" + uid, uid + ":" + token, "登录成功", true), SDKState.Logined);

			}
		});

		// 支付回调
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
				// Payment results are only logged; this notifier never calls nsdk.
				log.debug("支付成功>>cpOrderID:>" + cpOrderId + "@sdkOrderID:>" + sdkOrderId);
			}

			@Override
			public void onCancel(String cpOrderId) {
			}

			@Override
			public void onFailed(String cpOrderId, String message, String trace) {
				log.debug("支付结果cpOrderID:=>" + cpOrderId + "message:=>" + message + "trace:>" + trace);
			}
		});

		// 退出回调
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onFailed(String message, String trace) {
				log.debug("退出失败，不做处理");
			}

			@Override
			public void onSuccess() {
				if (exiting) {
					log.debug("退出成功");
					nsdk.onExitCallBack(50, null);
				} else {
					log.debug("退出");
					try {
						activity.finish();
					} catch (Exception e) {
						log.error("exit error" + e.getMessage());
						// If finishing the stored activity throws, the whole process is ended
						// instead.
						System.exit(0);
					}
				}

			}
		});
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
		// 调用Sdk的login接口
		User.getInstance().login(activity);
	}

	@Override
	public void logout(Activity activity) {
		// Only records the activity; no QuickSDK logout is requested here.
		this.activity = activity;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		Sdk.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
		Sdk.getInstance().onStop(activity);
	}

	@Override
	protected void startPay(Activity activity, NSPayInfo data, String outTradeNo, String returnUrl) {
		this.activity = activity;
		GameRoleInfo gameRoleInfo = new GameRoleInfo();// 游戏角色信息
		// The numeric serverId and roleLevel become strings by concatenation with "".
		gameRoleInfo.setServerID(data.serverId + "");
		gameRoleInfo.setServerName(serverName);
		gameRoleInfo.setGameRoleName(data.roleName);
		gameRoleInfo.setGameRoleID(data.roleId);// 游戏角色ID
		gameRoleInfo.setGameUserLevel(data.roleLevel + "");
		gameRoleInfo.setVipLevel("");// 设置VIP等级
		gameRoleInfo.setGameBalance(""); // 设置用户游戏币余额
		gameRoleInfo.setPartyName(""); // 设置帮派名称

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(outTradeNo); // 设置CP商游戏订单号
		String payName;
		// For the goods name, a configured productName wins over the item's own name, except that
		// an item whose name contains 卡 always uses its own name.
		if (productName != null) {
			payName = productName;
		} else
			payName = data.productName;

		if (data.productName.contains("卡")) {
			payName = data.productName;
		}
		orderInfo.setGoodsName(payName); // 设置商品的名称
		// An item named with 卡 is bought as one unit; any other item gets price/100 times
		// priceRatio, e.g. price 600 with ratio 10 gives 6 * 10 = 60 units.
		if (data.productName.contains("卡")) {
			orderInfo.setCount(1);
		} else {
			orderInfo.setCount((data.price/100) * priceRatio); // 设置按游戏内比例购买的数量
		}
		// Dividing by 100F keeps the fraction, e.g. a price of 650 gives an amount of 6.5.
		orderInfo.setAmount(data.price / 100F);// 设置需支付的总金额

		orderInfo.setGoodsID(data.productId); // 设置计费点编号
		orderInfo.setExtrasParams("");// 透传字段

		log.debug("orderInfo.getCount():>" + orderInfo.getCount() + "@orderInfo.getAmount():>" + orderInfo.getAmount());
		log.debug("result:>" + returnUrl + "@outTradeNo:>" + outTradeNo);
		Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
	}

	@Override
	public void exit(Activity activity) {
		this.activity = activity;
		exiting = true;
		// If QuickSDK shows its own exit dialog, exit goes to it directly; otherwise the game
		// shows a confirm dialog that calls Sdk exit only on 确定, while 取消 just closes the dialog.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(activity);
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle("退出");
			alertDialog.setMessage("是否退出游戏?");
			alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Sdk.getInstance().exit(activity);
				}
			});

			alertDialog.setNegativeButton("取消", null);
			alertDialog.create().show();
		}
	}

	@Override
	public NSExtComponent getNSExtComponent() {
		// Each call builds a new component and stores it in the inherited extComponent field
		// before delegating to the base method.
		this.extComponent = new NSExtComponent() {
			@Override
			public void submitLoginGameRole(Activity activ, NSRoleInfo role) {
				log.debug("quick-getNSExtComponent:dataType>" + role.dataType + ",zoneId>" + role.zoneId);
				String datatype = role.dataType;
				try {
					QuickNSdk.this.serverName = role.zoneName;
					GameRoleInfo gameRoleInfo = new GameRoleInfo();// 游戏角色信息
					gameRoleInfo.setServerID(role.zoneId);
					gameRoleInfo.setServerName(role.zoneName);
					gameRoleInfo.setGameRoleName(role.roleName);
					gameRoleInfo.setGameRoleID(role.roleId);// 游戏角色ID
					gameRoleInfo.setGameUserLevel(role.roleLevel);
					// The role create time is the current Unix time in seconds.
					gameRoleInfo.setRoleCreateTime((System.currentTimeMillis() / 1000) + "");
					gameRoleInfo.setVipLevel("");// 设置VIP等级
					gameRoleInfo.setGameBalance(""); // 设置用户游戏币余额
					gameRoleInfo.setPartyName(""); // 设置帮派名称
					// dataType "2" reports a newly created role (flag true), "1" and "3" report
					// entering the game or an update (flag false), and any other value sends
					// nothing.
					if ("2".equals(datatype)) {
						log.debug("quick-createRole1:" + role.zoneId);
						User.getInstance().setGameRoleInfo(activ, gameRoleInfo, true);
					} else if ("1".equals(datatype) || "3".equals(datatype)) {
						log.debug("quick-enterGame or updaterole:" + role.zoneId);
						User.getInstance().setGameRoleInfo(activ, gameRoleInfo, false);
					}
				} catch (Exception e) {
					log.error("roleinfo error" + e.getMessage());
				}
			}
		};
		return super.getNSExtComponent();
	}

	@Override
	public void accountSwitch(Activity activ) {
		this.activity = activ;
		// 107：切换账号功能
		boolean isFunctionSupported = Extend.getInstance().isFunctionSupported(107);
		// When the channel supports function 107, the result arrives through the switch-account
		// notifier; otherwise code 60 is reported first and a plain login follows, with its result
		// coming back through the login notifier.
		if (isFunctionSupported) {
			// 切换账号接口--如果当前渠道的sdk支持，则调用切换接口
			log.debug("切换账号..");
			Extend.getInstance().callFunction(activ, 107);
		} else {

			log.debug("切换账号..登录");
			nsdk.onAccountSwitchCallBack(60, "切换账号成功");
			User.getInstance().login(activ);
		}
	}

}
