/*
 * Acts as a process-wide hub between the host Android Application and Activity, the reflectively
 * loaded plugin listeners, a pluggable SdkBase, and native game callbacks. Startup order matters:
 * getInstance creates the listener lists, and onAppAttachBaseContext stores the context and builds
 * the listeners. onAppCreate then dispatches to them. Game-facing API calls forward to whatever
 * SdkBase was set through setSdkInstance, and Activity lifecycle calls forward to the
 * ActivityLifeListener, so both must be set before use. Analytics uploads assemble JSON from
 * appConfig.properties, the APK's META-INF entries and device info.
 */
package com.beldaza;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;
import com.beldaza.plugin.ZQBInternalAnalytics;
import com.beldaza.utils.DeviceUtils;
import com.beldaza.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication {

    private static final String TAG = "MainApplication";

    /**
     * Prefix prepended to listener class names from the manifest meta-data that start with a dot.
     */
    private static final String DEFAULT_PKG_NAME = "com.beldaza";
	private static final String APP_PROXY_NAME = "ZQ_APPLICATION_PROXY_NAME";
	private static final String APP_PROXY_OTHER_NAME = "ZQ_APPLICATION_PROXY_OTHER_NAME";
	
	private static final String APP_GAME_NAME = "ZQ_Game_Application";
	
	/**
	 * Lazily created singleton shared by every static-style caller through getInstance.
	 */
	private static MainApplication _instance = null;
	private Application application;
	private Context mContext;
	/**
	 * Meta-data bundle read through PluginFactory in onAppAttachBaseContext; it is null until that
	 * call.
	 */
	private Bundle metaData;

	private SdkBase _sdkInstance = null;
	
	/**
	 * Cache for getAdCode; once a scan has run it holds the found code or "" and is never
	 * rescanned.
	 */
	private String adcode = null;
	
	public SdkBase getSdkInstance() {
		return this._sdkInstance;
	}

	public void setSdkInstance(SdkBase sdkInstance) {
		this._sdkInstance = sdkInstance;
	}
	
	private RequestBase _requestInstance = null;

	public RequestBase getRequestInstance() {
		return this._requestInstance;
	}

	public void setRequestInstance(RequestBase _requestInstance) {
		this._requestInstance = _requestInstance;
	}

	private ElneraSdkListener mElneraSdkListener = null;
	
	public ElneraSdkListener getElneraSdkListener() {
		return mElneraSdkListener;
	}

	public void setElneraSdkListener(ElneraSdkListener mElneraSdkListener) {
		this.mElneraSdkListener = mElneraSdkListener;
	}
 
	private ActivityLifeListener mActivityLifeListener = null;

	public ActivityLifeListener getActivityLifeListener() {
		return mActivityLifeListener;
	}

	public void setActivityLifeListener(ActivityLifeListener activityLifeListener) {
		this.mActivityLifeListener = activityLifeListener;
	}

	/******************************
	 * Application  api *********************************
	 */

	public static MainApplication getInstance() 
	{
		// The static listener list is created here too, so every method reached through
		// getInstance can iterate it without a null check.
		if (null == _instance) {
			_instance = new MainApplication();
		}
		if(applicationListeners==null){
			applicationListeners = new ArrayList<IApplicationListener>(2);
		}

		return _instance;
	}

	/**
     * 获取属性
     * 
     * @return
     */
    public String getPropertiesByKey(String key) {
    	// Reloads appConfig.properties from the attached context's assets on every call. A missing
    	// key yields "", while any failure yields null. That includes a null mContext before
    	// onAppAttachBaseContext, because the NullPointerException is caught by the Exception
    	// handler.
    	String res = null;
        Properties p = new Properties();
        try {
            try (InputStream in = this.mContext.getAssets().open("appConfig.properties")) {
                p.load(in);
            }
            if (p.getProperty(key) == null) {
                Logger.d(TAG, "Properties is null:key" + key);
                return "";
            }
            res = p.getProperty(key).trim();
            // Properties.load(InputStream) decodes bytes as ISO-8859-1, so re-encoding with that
            // charset and decoding as UTF-8 restores UTF-8 text from the file.
            res = new String(res.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

	/**
	 * 回调游戏插件回调
	 */
	public void onResult(int resultCode, String resultMessage) {
		// Wraps the result as JSON, for example code 0 and msg "ok" become {"code":0,"msg":"ok"},
		// and sends it through RequestBase under the name "onResult". The request instance must
		// already be set, or this throws a NullPointerException that is not caught.
		try {
			JSONObject data = new JSONObject();
			data.put("code", resultCode);
			data.put("msg", resultMessage);
			MainApplication.getInstance().getRequestInstance().onRequest("onResult", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 回调游戏支付完成回调
	 * 
	 * @param payResult
	 */
	public native void onPayResult(String payResult);
	/**
	 * 回调游戏登录结果
	 * 
	 * @param loginResult
	 */
	public native void onLoginResult(String loginResult);
	/**
	 * 回调游戏登出结果
	 * 
	 * @param logoutResult
	 */
	public native void onLogoutResult(String logoutResult);
	
	/**
	 * 回调游戏初始化结果
	 * 
	 * @param initResult
	 */
	public native void onInitComplete(String initResult);
	
	/**
	 * 回调游戏切换账号结果
	 * 
	 * @param result
	 */
	public native void onChangeAccountResult(String result);

	/**
	 * Declared native, like the callbacks around it, so a native library providing these symbols
	 * must be loaded before any call, or the JVM throws UnsatisfiedLinkError.
	 */
	public native void onResult(String result);

	public native void notifyGamePaid(PayData payData, int payResult);

	public native void notifyGameLogined(LoginData loginData, int loginResult);

	public native void notifyGameLogout(int logoutResult);

	public native void exitApp(int exitResult);

	/******************************
	 * Application  api *********************************
	 */
	private static List<IApplicationListener> applicationListeners;
	private static List<IApplicationOtherListener> applicationOtherListeners;

	public Application getApplication(){
		return application;
	}

	/**
	 * Runs after onAppAttachBaseContext has filled applicationListeners, so every configured
	 * listener receives onProxyCreate.
	 */
	public void onAppCreate(Application app){
		this.application = app;
		for (IApplicationListener appListener : applicationListeners) {
			appListener.onProxyCreate(app);
		}
		newSdkCommonObjectInstance();
	}

	public void onAppAttachBaseContext(Application app, Context base){
		this.application = app;
		this.mContext = base;
		//初始化日志等级
        String logLevel = MainApplication.getInstance().getPropertiesByKey("LOG_DEBUG_LEVEL");
        if(!TextUtils.isEmpty(logLevel)) {
            try {
            	Logger.LOWEST_LOG_LEVEL = Integer.parseInt(logLevel);
                Log.d(TAG,  Logger.LOWEST_LOG_LEVEL + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		//启动应用程序监听机制
		applicationListeners.clear();
		PluginFactory.getInstance().loadPluginInfo(base);
		metaData = PluginFactory.getInstance().getMetaData(base);
		if(metaData.containsKey(APP_PROXY_NAME)){
			//多个应用程序监听的配置用逗号间隔
			String[] apps = metaData.getString(APP_PROXY_NAME).split(",");
			for (String appName : apps) {
				if(!TextUtils.isEmpty(appName)){
					Logger.e(TAG,"add a new application listener:" + appName);
					IApplicationListener appListener = newApplicationInstance(app, appName);
					if(appListener != null){
						applicationListeners.add(appListener);
					}
				}
			}
		}
		// The game's own application listener is added after the proxy listeners, so it receives
		// every dispatched callback after them.
		if(metaData.containsKey(APP_GAME_NAME)){
			//游戏application监听的配置
			String gameAppName = metaData.getString(APP_GAME_NAME);
			IApplicationListener appListener = newApplicationInstance(app, gameAppName);
			if(appListener != null){
				Logger.e(TAG,"add a game application listener:" + gameAppName);
				applicationListeners.add(appListener);
			}
		}
		if(metaData.containsKey(APP_PROXY_OTHER_NAME)){
			//其他类型application的配置,用逗号间隔
			if(applicationOtherListeners==null){
				applicationOtherListeners = new ArrayList<IApplicationOtherListener>(2);
			}
			applicationOtherListeners.clear();
			String[] appOtherNames = metaData.getString(APP_PROXY_OTHER_NAME).split(",");
			for (String appOtherName : appOtherNames) {
				if(!TextUtils.isEmpty(appOtherName)){
					Logger.e(TAG,"add a new application other listener:" + appOtherName);
					IApplicationOtherListener appListener = newApplicationOtherInstance(app, appOtherName);
					if(appListener != null){
						applicationOtherListeners.add(appListener);
					}
				}
			}
		}
		// Dispatch happens only after both lists are fully built, so each listener sees the
		// complete configuration.
		for (IApplicationListener appListener : applicationListeners) {
			appListener.onProxyAttachBaseContext(app, base);
		}
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig){
		for (IApplicationListener appListener : applicationListeners) {
			appListener.onProxyConfigurationChanged(app, newConfig);
		}
	}

	/**
	 * Only the first other-listener is consulted, because the loop returns on its first pass. An
	 * empty or absent list returns null.
	 */
	public Object getAppSystemService(Application app, String name){
		if(applicationOtherListeners!=null){
			for (IApplicationOtherListener appListener : applicationOtherListeners) {
				Logger.e(TAG,"getAppSystemService 1:" + name);
				return appListener.getProxySystemService(app, name);
			}
		}
		Logger.e(TAG,"getAppSystemService 2:" + name);
		return null;
	}

	/**
	 * Same rule as getAppSystemService: the first other-listener supplies the Resources, otherwise
	 * null.
	 */
	public Resources getAppResources(Application app){
		if(applicationOtherListeners!=null){
			for (IApplicationOtherListener appListener : applicationOtherListeners) {
				Logger.e(TAG,"getAppResources 1:");
				return appListener.getProxyResources(app);
			}
		}
		Logger.e(TAG,"getAppResources 2:");
		return null;
	}


	/**
	 * Resolves a configured name to an instance through its public no-argument constructor.
	 * ".plugin.Foo" becomes "com.beldaza.plugin.Foo", while a fully qualified name is used as
	 * is. A missing class or a failed construction prints the stack trace and returns null.
	 */
	private IApplicationListener newApplicationInstance(Application app, String name){
		if (name == null || SDKTools.isNullOrEmpty(name)) return null;
		if (name.startsWith(".")) {
			name = DEFAULT_PKG_NAME + name;
		}
		try {
			Class<?> cls = Class.forName(name);
			IApplicationListener appListener = null;
			try {
				appListener = (IApplicationListener) cls.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return appListener;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same resolution rules as newApplicationInstance, applied to the other-listener interface.
	 */
	private IApplicationOtherListener newApplicationOtherInstance(Application app, String name){
		if (name == null || SDKTools.isNullOrEmpty(name)) return null;
		if (name.startsWith(".")) {
			name = DEFAULT_PKG_NAME + name;
		}
		try {
			Class<?> cls = Class.forName(name);
			IApplicationOtherListener appListener = null;
			try {
				appListener = (IApplicationOtherListener) cls.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return appListener;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads the fixed class com.beldaza.sdk.GameSdkObject by reflection and returns null when
	 * it is absent or cannot be constructed.
	 */
	private SdkCommonObject newSdkCommonObjectInstance(){
		try {
			Class<?> cls = Class.forName("com.beldaza.sdk.GameSdkObject");
			SdkCommonObject appListener = null;
			try {
				appListener = (SdkCommonObject) cls.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return appListener;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	//界面的回调
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(TAG, "onActivityResult");
		getActivityLifeListener().onActivityResult(requestCode, resultCode, data);
	}
 
	public void onCreate(Bundle savedInstanceState) {
		Logger.d(TAG, "onCreate");
		getActivityLifeListener().onCreate(savedInstanceState);
	}
 
	public void onStart() {
		Logger.d(TAG, "onStart");
		getActivityLifeListener().onStart();
	}
 
	public void onPause() {
		Logger.d(TAG, "onPause");
		getActivityLifeListener().onPause();
	}
 
	public void onResume() {
		Logger.d(TAG, "onResume");
		getActivityLifeListener().onResume();
	}
 
	public void onNewIntent(Intent intent) {
		Logger.d(TAG, "onNewIntent");
		getActivityLifeListener().onNewIntent(intent);
	}
 
	public void onStop() {
		Logger.d(TAG, "onStop");
		getActivityLifeListener().onStop();
	}
 
	public void onDestroy() {
		Logger.d(TAG, "onDestroy");
		getActivityLifeListener().onDestroy();
	}
 
	public void onRestart() {
		Logger.d(TAG, "onRestart");
		getActivityLifeListener().onRestart();
	}
 
	public void onSaveInstanceState(Bundle outState) {
		Logger.d(TAG, "onRestart");
		getActivityLifeListener().onSaveInstanceState(outState);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.d(TAG, "onRestart");
		getActivityLifeListener().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/****************************** APIs *********************************/
	public String getPlatformId() {
		// Like every API forwarder below, this needs setSdkInstance to have run first.
		return this.getSdkInstance().getPlatformId();
	}

	/**
     * 初始化并执行相关Activity的声明周期函数
     */
	public void initSdk(Activity activity, ElneraSdkListener mElneraSdkListener) {
		// The listener is stored before initCommonSdkObject runs so it is already in place during
		// initialisation. onCreate(null) then forwards to the ActivityLifeListener, which
		// therefore must also be set by this point.
		this.setElneraSdkListener(mElneraSdkListener);
		this.getSdkInstance().initCommonSdkObject(activity);
		this.onCreate(null);        
    }

	/**
	 * 登录
	*/
	public void login() {
		this.getSdkInstance().login();
	}

	/**
	 * 登录
	 *  @param visitorId 游客ID
	*/
	public void login(int visitorId) {
		this.getSdkInstance().login(visitorId);
	}

	/**
	 * 创建角色后提交
	 * @param playerData
	 */
	public void createRole(PlayerData playerData)
	{
		this.getSdkInstance().createRole(playerData);
	}

	/**
	 * 支付
	*/
	public void pay(PayData payData) {
		this.getSdkInstance().pay(payData);
	}

    
	/**
	 * 显示工具条
	*/
	public void showToolBar() {
		this.getSdkInstance().showToolBar();
	}
	
	/**
	 * 隐藏工具条
	*/
	public void destroyToolBar() {
		this.getSdkInstance().destroyToolBar();
	}
	
	/**
	 * 切换账号
	 */
	public void changeAccount() {
		this.getSdkInstance().changeAccount();
	}
	
	/**
	 * 显示用户中心
	 */
	public void showUserCenter() {
		this.getSdkInstance().showUserCenter();
	}

	/**
	 *  登出
	 */
	public void logout() {
		this.getSdkInstance().logout();
	}
	
	
	/**==========================扩展接口=================================
	 * 用户登录成功进入游戏时提交
	 *
	 * @param playerData
	 */
	public void enterGame(PlayerData playerData) {
		this.getSdkInstance().enterGame(playerData);

	}
	
	/**
	 * 游戏玩家升级成功时提交
	 * @param playerData
	 */
	public void userUpLevel(PlayerData playerData) {
		this.getSdkInstance().userUpLevel(playerData);
	}


	/**
	 *  提交多个类型排行榜分数
	 * @param type 排行榜类型
	 * @param scoreValue 排行榜分数
	 */
	public void uploadScore(String type, String scoreValue) {
		this.getSdkInstance().uploadScore(type, scoreValue);
	}
	
	
	/**
	 * 通知点击返回按钮
	 */
	public void onKeyBack() {
		this.getSdkInstance().onKeyBack();
	}

	
	/**
	 * 游戏内上传错误报告
	 * @param errData 错误数据
	 * @param listener 回调接口
	 */
	public void uploadErrorData(String errData, ZQBInternalAnalytics.InternalAnalyticsCallback listener){
		// Every text field except the error message falls back to "unknown" when empty. act_time
		// is epoch milliseconds as a string, and errData + "" turns a null message into "null".
		JSONObject json = new JSONObject();
		try {
			json.put("act_time", "" + new Date().getTime());
			json.put("act_platform_id", this.getPlatformId());
			json.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
			json.put("act_adcode", TextUtils.isEmpty(getAdCode(this.mContext)) ? "unknown" : getAdCode(this.mContext));
			json.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
			json.put("act_system", "android " + DeviceUtils.getReleaseVersion());
			json.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
			json.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(this.mContext)) ? "unknown" : DeviceUtils.getMacAddressInfo(this.mContext));
			json.put("act_unique_id", TextUtils.isEmpty(DeviceUtils.getDeviceID(this.mContext)) ? "unknown" : DeviceUtils.getDeviceID(this.mContext));
			json.put("act_error_msg", errData + "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String content = json.toString();
		// The assembled JSON string and the caller's callback are passed on unchanged to
		// ZQBInternalAnalytics.
		ZQBInternalAnalytics.getInstance().uploadErrorData(content, listener);

	}
	
	/**
	 * 游戏自定义业务上传统计
	 */
	public void uploadCustomData(int customType, String customData){

		// Uses the same common fields and "unknown" fallbacks as uploadErrorData. The custom type
		// and data are stringified, so a null customData is sent as "null".
		JSONObject json = new JSONObject();
		try {
			json.put("act_time", "" + new Date().getTime());
			json.put("act_platform_id", this.getPlatformId());
			json.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
			json.put("act_adcode", TextUtils.isEmpty(getAdCode(this.mContext)) ? "unknown" : getAdCode(this.mContext));
			json.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
			json.put("act_system", "android " + DeviceUtils.getReleaseVersion());
			json.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
			json.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(this.mContext)) ? "unknown" : DeviceUtils.getMacAddressInfo(this.mContext));
			json.put("act_unique_id", TextUtils.isEmpty(DeviceUtils.getDeviceID(this.mContext)) ? "unknown" : DeviceUtils.getDeviceID(this.mContext));
			json.put("act_custom_code", "" + customType);
			json.put("act_custom_msg", "" + customData);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String content = json.toString();
		// Unlike uploadErrorData, no callback is passed, so the caller gets no result for this
		// upload.
		ZQBInternalAnalytics.getInstance().uploadCustomData(content);
	}

	/**
	 * 获取CP ID
	 *
	 * @return
	 */
	private String getCPid() {
		// An empty ZQCPID falls back to "1". If the properties file fails to load,
		// getPropertiesByKey returns null, which is not equal to "", so null is returned.
		if (!"".equals(getPropertiesByKey("ZQCPID"))) {
			return getPropertiesByKey("ZQCPID");
		} else {
			return "1";
		}
	}

	
	private String getAdCode(Context context) {
		if (this.adcode != null) {
			return this.adcode;
		}
		// Scans the installed APK, a zip archive, for the first entry whose name contains
		// "META-INF/adcode_" and keeps the remainder. For example, "META-INF/adcode_1001" gives
		// "1001".
		String appPath = context.getApplicationInfo().sourceDir;
		Enumeration<?> entries;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(appPath);
			entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				if (name.contains("META-INF/adcode_")) {
					this.adcode = name.replace("META-INF/adcode_", "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The archive is closed in finally so it is released even when reading the entries
			// fails.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A missing entry or an I/O failure caches "", so later calls return "" at once instead of
		// rescanning the APK.
		if (this.adcode == null) {
			this.adcode = "";
		} else if (this.adcode.length() <= 0) {
			this.adcode = "";
		}
		return this.adcode;
	}

	public String getServerAppId() {
		// Returns "" when SAppId is absent and null when the properties file cannot be read.
		return getPropertiesByKey("SAppId");
	}
	
	//是否成年人接口
	public void getIsAntiAddiction(){
		// Returns nothing here, so any answer comes back through the SdkBase implementation's own
		// callbacks.
		this.getSdkInstance().getIsAntiAddiction();
	}
	
	//OAID
	public void getOAID(){
		this.getSdkInstance().getOAID();
	}

	
}
