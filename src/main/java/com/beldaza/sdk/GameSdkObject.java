/*
 * Adapts the game's common SDK interface onto QuickSDK. Activity lifecycle calls are forwarded to
 * Sdk, and game requests (login, logout, role reports, pay, exit, anti-addiction query) become
 * QuickSDK calls posted to the UI thread. Results arrive later through the notifiers registered in
 * initQkNotifiers. Those notifiers turn the results into LoginData objects and numeric codes for
 * the inherited onLoginedRequest, onLogoutRequest, onPaidRequest and onChangeAccountRequest hooks.
 * onCreate must run before any request, because it registers the notifiers and initialises Sdk.
 * pay() shares _payData with the pay notifier, and the role reports leave serverName behind for
 * the next payment.
 */
package com.beldaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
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
import com.beldaza.MainApplication;
import com.beldaza.SdkBase;
import com.beldaza.SdkCommonObject;
import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkObject extends SdkCommonObject {
	
	static final String TAG = "GameSdkObject";
	
	
	/**
	 * 切换账号时是否重启游戏
	 */
	private boolean _restart = false;
	private SdkBase.LoginCode _loginCode = null;

	/**
	 * Last LoginData built by the login or switch-account notifier; it is replaced on every
	 * result, and on login failure it is an empty instance.
	 */
	LoginData loginData = null;
	
	/**
	 * 充值数据
	 */
	private PayData _payData = null;

	/**
	 * 区服名称，在创建角色、进入游戏、升级时记录，充值时使用
	 */
	private String serverName = "";
	
	/**
	 * Foreground flag driven only by onGameResume and onGameFade.
	 */
	private boolean isAppForeground = true;
	
	@Override
	public void onApplicationStart(Application application) {
		
	}

	
	@Override
	public void onApplicationTerminate() {
		
	}

	@Override
	public void onActivityCreate(Activity activity) {
		super.onActivityCreate(activity);
		// Reports init code 1 on the UI thread as soon as the activity exists; the init notifier
		// can still report again later with 1 or 2.
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onActivityCreate");
				onInitComplete(1, "init success");
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// Set before Sdk init so the SDK starts in landscape.
		QuickSDK.getInstance().setIsLandScape(true); 
		//在游戏的主Activity的onCreate方法中调用这个方法
		initQkNotifiers();
		// App id and key come from the inherited configuration getters.
		Sdk.getInstance().init(getParentActivity(), getAppId(), getAppKey());
		Sdk.getInstance().onCreate(getParentActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		Sdk.getInstance().onStart(getParentActivity());
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
		Sdk.getInstance().onRestart(getParentActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
		Sdk.getInstance().onPause(getParentActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		Sdk.getInstance().onResume(getParentActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
		Sdk.getInstance().onStop(getParentActivity());
	}


	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		Sdk.getInstance().onDestroy(getParentActivity());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "onNewIntent");
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so QuickSDK receives the results of activities it started.
		Sdk.getInstance().onActivityResult(getParentActivity(), requestCode, resultCode, data);
	}

	@Override
	public void onActivityDestroy() {
	
	}

	
	@Override
	public void showUserCenter() {
		
	}
	/**
	 * 注册QuickSDK的各类回调
	 */
	private void initQkNotifiers() {
		// Each setter returns the QuickSDK instance, which lets all six notifiers be registered in
		// one chained expression.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "init success");
				onInitComplete(1, "onCreate init success");
			}

			@Override
			public void onFailed(String msg, String code) {
				Log.d(TAG, "init failed");
				onInitComplete(2, "onCreate init failed");
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {// 登陆成功

				// A null userInfo produces no callback to the game at all.
				if(userInfo!=null) {

					loginData = new LoginData();
					loginData.setUserId( userInfo.getUID() );//用户id，返回给App游戏服务器使用
					loginData.setSessionId( userInfo.getToken() );//token，返回给App游戏服务器使用
					loginData.setUsername(userInfo.getUserName());//用户名称
					// Platform-side fields go into the LoginData extension map, because LoginData
					// has no dedicated setters for them.
					HashMap<String, String> ex = new HashMap<String, String>();
					ex.put("PlatformUid",userInfo.getPlatformUid());//平台侧用户id
					ex.put("PlatformUsername",userInfo.getPlatformUsername());//平台侧用户名称
					ex.put("PlatformPassword",userInfo.getPlatformPassword());//平台侧用户密码
					ex.put("PlatformStatus",userInfo.getPlatformStatus());//平台侧用户状态
					ex.put("ChannelToken",userInfo.getChannelToken());//渠道token
					loginData.setEx(ex);
					Log.d(TAG, "login success");
					// Code 4 reports a successful login to the game.
					onLoginedRequest(loginData, 4);

				}

			}

			@Override
			public void onFailed(String msg, String code) {// 登陆失败

				// Failure sends a fresh, empty LoginData with code 5, so the game never receives
				// stale user data.
				loginData = new LoginData();
				onLoginedRequest(loginData, 5);

			}

			@Override
			public void onCancel() {

			}
		}).setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {

				// Logout success reports code 8; failure shows a toast and reports 9.
				onLogoutRequest(8);
			}

			@Override
			public void onFailed(String msg, String code) {
				toastMakeText("注销失败");
				onLogoutRequest(9);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {// 切换账号成功

				// Builds the LoginData exactly as a login does, but reports it through
				// onChangeAccountRequest with code 12.
				if(userInfo!=null) {

					loginData = new LoginData();
					loginData.setUserId( userInfo.getUID() );//用户id，返回给App游戏服务器使用
					loginData.setSessionId( userInfo.getToken() );//token，返回给App游戏服务器使用
					loginData.setUsername(userInfo.getUserName());//用户名称
					HashMap<String, String> ex = new HashMap<String, String>();
					ex.put("PlatformUid",userInfo.getPlatformUid());//平台侧用户id
					ex.put("PlatformUsername",userInfo.getPlatformUsername());//平台侧用户名称
					ex.put("PlatformPassword",userInfo.getPlatformPassword());//平台侧用户密码
					ex.put("PlatformStatus",userInfo.getPlatformStatus());//平台侧用户状态
					ex.put("ChannelToken",userInfo.getChannelToken());//渠道token
					loginData.setEx(ex);
					Log.d(TAG, "login success");
					onChangeAccountRequest(loginData, 12);

				}


			}

			@Override
			public void onFailed(String msg, String code) {
				// Failure and cancel of an account switch only show a toast; the game gets no
				// callback.
				toastMakeText("切换账号失败");
			}

			@Override
			public void onCancel() {
				toastMakeText("取消切换账号");
			}
		}).setPayNotifier(new PayNotifier() {

			int status = -1;

			@Override
			public void onSuccess(String msg, String code, String extention) {
				// Every pay result echoes the _payData stored by the most recent pay() call: 10 on
				// success, and 11 for both cancel and failure.
				onPaidRequest(_payData, 10);
			}

			@Override
			public void onCancel(String msg) {
				onPaidRequest(_payData, 11);
			}

			@Override
			public void onFailed(String msg, String code, String extention) {// 支付失败
				Log.d(TAG, msg + "------" + code + "------" + extention);
				onPaidRequest(_payData, 11);
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "onSuccess quit game");
				// Only a successful SDK exit reaches onExitAppRequest; a failure is only logged.
				onExitAppRequest();
			}

			@Override
			public void onFailed(String msg, String code) {
				Log.d(TAG, "onFailed quit game");
			}
		});
	}


	
	/**
	 * 登录
	 */
	@Override
	public void login() {
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Log.d(TAG, "login...");

				// The result comes back asynchronously through the login notifier, not as a return
				// value.
				User.getInstance().login(getParentActivity());
			}
		});
	}
	
	
	@Override
	public void createRole(PlayerData data) {
		super.createRole(data);
		Log.d(TAG, "createRole:" + data.toString());
		// Cached because pay() has no server-name source of its own and sends this value.
		serverName = data.getServerName();
		// Only server id and name, role name and id, level and creation time come from data; every
		// other field is a fixed placeholder.
		GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(data.getServerNo());//游戏区服id，若多个服，则不同服，填写不同的id
        roleInfo.setServerName(data.getServerName());//游戏区服名称,请填写游戏真实的区服名称，等同于game_area
        roleInfo.setGameRoleName(data.getRoleName());//游戏角色名,务必保证同一区服下，角色名称唯一
        roleInfo.setGameRoleID(data.getRoleIdStr());//游戏角色id,必须是数值类型的,务必保证同一区服下，角色id唯一
        roleInfo.setGameUserLevel(String.valueOf(data.getLevel()));//游戏角色等级，必须是数值类型的
        roleInfo.setGameBalance("0");//用户当前虚拟货币剩余数量
        roleInfo.setVipLevel("0");//角色VIP等级； 纯数字 渠道填写，没有可不填
        roleInfo.setPartyName("无帮派");//工会、帮派名称,没有时，请填无帮派
        roleInfo.setPartyId("0");//工会、帮派ID,没有时，请填0
        roleInfo.setGameRoleGender("无");//角色性别；字符串的性别 默认 男 或女 没有填无
        roleInfo.setGameRolePower("0");//游戏角色战力值 纯数字，没有填0
        roleInfo.setPartyRoleId("0");//角色公会、帮派ID,没有时，请填0
        roleInfo.setPartyRoleName("无");//角色所属公会、帮派名称 字符
        roleInfo.setProfessionId("0");//角色职务id  纯数字 默认0
        roleInfo.setProfession("无职业");//角色职业，或者游戏中的昵称
        roleInfo.setFriendlist("无");//角色好友列表，渠道需要时填写
        // Read from the extension map; a missing key gives null.
        roleInfo.setRoleCreateTime(data.getEx().get("roleCTime"));//角色创始时间，单位为秒 纯数字 没有填0
		// The final flag is true only here; enterGame and userUpLevel send the same fields with
		// false.
		User.getInstance().setGameRoleInfo(getParentActivity(), roleInfo, true);
	}
	
	
	@Override
	public void enterGame(PlayerData data) {
		super.enterGame(data);
		Log.d(TAG, "enterGame:" + data.toString());
		// Updates the cached server name for later payments.
		serverName = data.getServerName();
		GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(data.getServerNo());//游戏区服id，若多个服，则不同服，填写不同的id
        roleInfo.setServerName(data.getServerName());//游戏区服名称,请填写游戏真实的区服名称，等同于game_area
        roleInfo.setGameRoleName(data.getRoleName());//游戏角色名,务必保证同一区服下，角色名称唯一
        roleInfo.setGameRoleID(data.getRoleIdStr());//游戏角色id,必须是数值类型的,务必保证同一区服下，角色id唯一
        roleInfo.setGameUserLevel(String.valueOf(data.getLevel()));//游戏角色等级，必须是数值类型的
        roleInfo.setGameBalance("0");//用户当前虚拟货币剩余数量
        roleInfo.setVipLevel("0");//角色VIP等级； 纯数字 渠道填写，没有可不填
        roleInfo.setPartyName("无帮派");//工会、帮派名称,没有时，请填无帮派
        roleInfo.setPartyId("0");//工会、帮派ID,没有时，请填0
        roleInfo.setGameRoleGender("无");//角色性别；字符串的性别 默认 男 或女 没有填无
        roleInfo.setGameRolePower("0");//游戏角色战力值 纯数字，没有填0
        roleInfo.setPartyRoleId("0");//角色公会、帮派ID,没有时，请填0
        roleInfo.setPartyRoleName("无");//角色所属公会、帮派名称 字符
        roleInfo.setProfessionId("0");//角色职务id  纯数字 默认0
        roleInfo.setProfession("无职业");//角色职业，或者游戏中的昵称
        roleInfo.setFriendlist("无");//角色好友列表，渠道需要时填写
        roleInfo.setRoleCreateTime(data.getEx().get("roleCTime"));//角色创始时间，单位为秒 纯数字 没有填0
        User.getInstance().setGameRoleInfo(getParentActivity(), roleInfo, false);
	}
	
	
	@Override
	public void userUpLevel(PlayerData data) {
		super.userUpLevel(data);
		Log.d(TAG, "userUpLevel:" + data.toString());
		// A level-up report also refreshes the cached server name.
		serverName = data.getServerName();
		GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(data.getServerNo());//游戏区服id，若多个服，则不同服，填写不同的id
        roleInfo.setServerName(data.getServerName());//游戏区服名称,请填写游戏真实的区服名称，等同于game_area
        roleInfo.setGameRoleName(data.getRoleName());//游戏角色名,务必保证同一区服下，角色名称唯一
        roleInfo.setGameRoleID(data.getRoleIdStr());//游戏角色id,必须是数值类型的,务必保证同一区服下，角色id唯一
        roleInfo.setGameUserLevel(String.valueOf(data.getLevel()));//游戏角色等级，必须是数值类型的
        roleInfo.setGameBalance("0");//用户当前虚拟货币剩余数量
        roleInfo.setVipLevel("0");//角色VIP等级； 纯数字 渠道填写，没有可不填
        roleInfo.setPartyName("无帮派");//工会、帮派名称,没有时，请填无帮派
        roleInfo.setPartyId("0");//工会、帮派ID,没有时，请填0
        roleInfo.setGameRoleGender("无");//角色性别；字符串的性别 默认 男 或女 没有填无
        roleInfo.setGameRolePower("0");//游戏角色战力值 纯数字，没有填0
        roleInfo.setPartyRoleId("0");//角色公会、帮派ID,没有时，请填0
        roleInfo.setPartyRoleName("无");//角色所属公会、帮派名称 字符
        roleInfo.setProfessionId("0");//角色职务id  纯数字 默认0
        roleInfo.setProfession("无职业");//角色职业，或者游戏中的昵称
        roleInfo.setFriendlist("无");//角色好友列表，渠道需要时填写
        roleInfo.setRoleCreateTime(data.getEx().get("roleCTime"));//角色创始时间，单位为秒 纯数字 没有填0
        User.getInstance().setGameRoleInfo(getParentActivity(), roleInfo, false);
	}
	
	
	/**
	 * 切换账户
	 */
	@Override
	public void changeAccount() {
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void logout()
	{
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(getParentActivity());
			}
		});
	}
	
	
	protected void toastMakeText(final String text) {
		Log.d(TAG, "toast:"+text);
		// Posting to the UI thread lets notifier callbacks call this from any thread.
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getParentActivity(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showToolBar() {
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
			}
		});
		
	}
	
	
	@Override
	public void destroyToolBar() {
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
			}
		});
	}
	

	/**
	 * 充值
	 */
	@Override
	public void pay(PayData data) {
		try
		{
			// Stored before posting so that both the Runnable and the pay notifier read the same
			// order.
			_payData = data;

			// A null data throws here and is caught below; exceptions inside the posted Runnable
			// run later and are not caught by this try.
			Log.d(TAG, "payData:" + _payData.toJSON());

			getParentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {



					GameRoleInfo roleInfo = new GameRoleInfo();
					// Role fields come from fixed extension-map keys; absent keys pass null through.
					roleInfo.setServerID(_payData.getEx().get("UserServerId"));//游戏区服id，若多个服，则不同服，填写不同的id
					roleInfo.setServerName(serverName);//游戏区服名称,请填写游戏真实的区服名称，等同于game_area
					roleInfo.setGameRoleName(_payData.getEx().get("UserRoleName"));//游戏角色名,务必保证同一区服下，角色名称唯一
					roleInfo.setGameRoleID(_payData.getEx().get("UserRoleId"));//游戏角色id,必须是数值类型的,务必保证同一区服下，角色id唯一
					roleInfo.setGameUserLevel(_payData.getEx().get("UserLevel"));//游戏用户等级
					roleInfo.setVipLevel(_payData.getEx().get("UserGamerVip"));//角色VIP等级； 纯数字 渠道填写，没有可不填
					roleInfo.setGameBalance(_payData.getEx().get("UserBalance"));//用户当前虚拟货币剩余数量，渠道填写，没有可不填
					roleInfo.setPartyName(_payData.getEx().get("UserPartyName"));//工会、帮派名称,没有时，请填无帮派
					Log.d(TAG, "roleInfo:" + roleInfo.toString());

					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setCpOrderID(_payData.getMyOrderId());//商户订单号，必传且不为空
					String exProductName = _payData.getEx().get("ExProductName");
					// The goods name falls back to GameMoneyName when ExProductName is missing or
					// empty.
					if(exProductName!=null&&!exProductName.isEmpty()) {
						Log.d(TAG, "ExProductName:" + exProductName);
						orderInfo.setGoodsName(_payData.getEx().get("ExProductName"));//商品名称
					}else{
						orderInfo.setGoodsName(_payData.getEx().get("GameMoneyName"));//商品名称
					}
					String exProductCount = _payData.getEx().get("ExProductCount");
					// The count uses the same fallback; a non-numeric string makes parseInt throw
					// NumberFormatException inside the Runnable.
					if(exProductCount!=null&&!exProductCount.isEmpty()) {
						Log.d(TAG, "ExProductCount:" + exProductCount);
						orderInfo.setCount(Integer.parseInt(_payData.getEx().get("ExProductCount")));//商品数量
					}else{
						orderInfo.setCount(Integer.parseInt(_payData.getEx().get("GameMoneyAmount")));//商品数量
					}
					// The price is divided by 100 as a float, so a price of 600 is sent as an
					// amount of 6.0.
					orderInfo.setAmount(_payData.getProductRealPrice() / 100.0F);//商品总金额,以元为单位
					orderInfo.setGoodsID(_payData.getProductId());//商品id
					orderInfo.setExtrasParams("");//透传参数
					Log.d(TAG, "orderInfo:" + orderInfo.toString());
					Payment.getInstance().pay(getParentActivity(), orderInfo, roleInfo);
				}
			});

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 将float转为double
	 */
	private double floatToDouble(float f) {
		
		return Double.parseDouble(String.valueOf(f));
	}
	
	
	/**
	 * 是否重启游戏
	 */
	@Override
	public void setRestartWhenSwitchAccount(boolean restart) {
		this._restart = restart;
		
	}
	
	@Override
	public SdkBase.LoginCode getLoginCode() {
		
		// Returns Success whatever the login state is.
		return SdkBase.LoginCode.Success;
	}
	
	
	@Override
	public void onGameResume() {
		// Sets the flag back when the game resumes after being marked background.
		if(!isAppForeground) {
			isAppForeground = true;
		}
	}

	
	@Override
	public void onGameFade() {
		// Clears the flag only when the inherited isAppOnForeground check says the app is in the
		// background.
		if(!isAppOnForeground()) {
			isAppForeground = false;
		}
	}
	
	public void exit() {
		// When QuickSDK reports it will show its own exit dialog, exit goes straight to the SDK.
		// Otherwise the game shows a confirm dialog first. In both cases the actual exit completes
		// through the exit notifier.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Log.d(TAG, "channel quit game");
			Sdk.getInstance().exit(getParentActivity());
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getParentActivity());
			dialog.setTitle("退出游戏").setMessage("确定要退出游戏吗？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Log.d(TAG, "quit game");
							Sdk.getInstance().exit(getParentActivity());
						}
					})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "cancel quit game");
						dialog.dismiss();
					}
				}).create().show();
		}
	}
	
	@Override
	public void onKeyBack() {
		// exit() may build an AlertDialog, so it is posted to the UI thread.
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exit();
			}
		});
	}
	

	@Override
	public void getIsAntiAddiction() 
	{
		getParentActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final Activity activity = getParentActivity();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// When function 105 is unsupported, no result is sent to MainApplication
						// at all.
						if (Extend.getInstance().isFunctionSupported(105))
						{
							/**
							 * 获取实名认证状态及登录用户的防沉迷信息
							 * activity 上下文
							 * 105 功能类型
							 */
							Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {

								@Override
								public void onSuccess(Object... objects)
								{
									//调用成功
									if (objects != null && objects.length > 0)
									{
										// The first callback argument is expected to be a
										// JSONObject; other types throw ClassCastException.
										JSONObject obj = (JSONObject) objects[0];
										Log.d("json", "==========" + obj.toString());
										try
										{
											// A missing uid or other key also throws JSONException
											// and leads to the -2 result, even though those values
											// are not used afterwards.
											String uid = obj.getString("uid");
											//年龄
											int age = obj.getInt("age");
											//true:已实名
											boolean realName = obj.getBoolean("realName");
											//true:可以继续游戏
											boolean resume = obj.getBoolean("resumeGame");
											String other = obj.getString("other");
											// Verified users report code 29 with their age, for
											// example "17". Unverified users allowed to resume
											// report 29 with "19". All other unverified users
											// report 30 with "-1".
											if (realName)
											{
												//已实名认证，返回年龄
												MainApplication.getInstance().onResult(29, age + "");
											} else
											{
												if (resume)
												{
													//未实名认证但是可以进入游戏
													MainApplication.getInstance().onResult(29, "19");
												} else
												{
													//未实名认证也不可以进入游戏
													MainApplication.getInstance().onResult(30, "-1");
												}
											}
										} catch (JSONException e)
										{
											e.printStackTrace();
											MainApplication.getInstance().onResult(30, "-2");
										}
									}
								}


								@Override
								public void onFailed(Object... objects)
								{
									// SDK failure reports the same 30 with "-2" as a JSON parse
									// error.
									MainApplication.getInstance().onResult(30, "-2"); // 获取数据出错
								}
							});

						}
					}
				});
			}
		});
	}
	/**
	 * Pairs a WindowManager with the ImageView it holds, so removeFloatView can detach that view.
	 */
	class FloatViewInfo {
		private WindowManager windowManager;
		private ImageView imageView;
		
		public FloatViewInfo(WindowManager windowManager,
				ImageView imageView) {
			this.windowManager = windowManager;
			this.imageView = imageView;
		}
		
		public void removeFloatView() {
			windowManager.removeView(imageView);
		}
		
	}
	
	/**
	 * Debounces clicks across all callers through one static timestamp.
	 */
	public static class MyUtils {
	    private static long lastClickTime = 0;

	    public static boolean isFastDoubleClick() {
	        long time = System.currentTimeMillis();
	        long timeD = time - lastClickTime;
	        // Calls at 1000 ms and 1500 ms: the second returns true and leaves lastClickTime at
	        // 1000. A call at 1900 ms then sees a 900 ms gap and returns false.
	        if ( 0 < timeD && timeD < 800) {
	            return true;
	        }
	        lastClickTime = time;
	        return false;
	    }
	}
}
