/*
 * Bridges a game to a platform SDK. It registers itself with the MainApplication singleton,
 * forwards activity lifecycle calls to the plugin singletons, and turns login, payment, role and
 * exit events into JSON that goes to the listener from getElneraSdkListener. Startup runs through
 * initCommonSdkObject, which finds a device identifier (IMEI when permitted, otherwise an OAID
 * obtained by reflection), reports activation and initializes every plugin. In the background it
 * also loads the anti-addiction switches fflag, lflag, aflag, pflag, dflag and interval from a
 * server. Those switches, together with the userAge set in onRequest, decide whether pay hands an
 * order straight to MainApplication.pay or first applies per-purchase and monthly limits, and
 * whether onResume starts a repeating heartbeat. Login, pay and role events wait for a non-empty
 * identifier by polling once a second on a shared static Timer, and most settings are re-read from
 * the appConfig.properties asset on each lookup.
 */
package com.beldaza;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;
import com.beldaza.permissions.OnPermissionCallback;
import com.beldaza.permissions.ZQPermissions;
import com.beldaza.plugin.ZQBAds;
import com.beldaza.plugin.ZQBAnalytics;
import com.beldaza.plugin.ZQBChuangLiangAnalytics;
import com.beldaza.plugin.ZQBFeedback;
import com.beldaza.plugin.ZQBGDTAnalytics;
import com.beldaza.plugin.ZQBHWReyunAnalytics;
import com.beldaza.plugin.ZQBInternalAnalytics;
import com.beldaza.plugin.ZQBLbs;
import com.beldaza.plugin.ZQBPAPAnalytics;
import com.beldaza.plugin.ZQBPush;
import com.beldaza.plugin.ZQBReyunAnalytics;
import com.beldaza.plugin.ZQBShare;
import com.beldaza.plugin.ZQBTDAnalytics;
import com.beldaza.plugin.ZQBToutiaoAnalytics;
import com.beldaza.plugin.ZQBUpdate;
import com.beldaza.utils.CusProcessDialog;
import com.beldaza.utils.DeviceUtils;
import com.beldaza.utils.DigestUtil;
import com.beldaza.utils.HttpClientUtil;
import com.beldaza.utils.Logger;
import com.beldaza.utils.ProtocolDialog;
import com.beldaza.utils.RSACrypt;
import com.beldaza.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so a subclass fills in the rest of SdkBase. Many of the callbacks below are empty
 * defaults that a subclass can override.
 */
public abstract class SdkCommonObject implements SdkBase, RequestBase, ActivityLifeListener, WebViewCallback, WebViewListener {

    private String TAG = "SdkCommonObject";
    /**
     * Request code that startPermissionsActivity passes to PermissionsActivity together with
     * PERMISSIONS.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * The same two permissions that openPermissions requests by name through ZQPermissions.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Heartbeat timer and task: onResume creates them and onPause cancels them. Being static, they
     * are shared by every instance and survive a new instance.
     */
    private static Timer timer;
    private static TimerTask task;
    /**
     * Identifier-polling timer shared by all the wait-for-identifier paths. Each path makes a new
     * Timer and stores it here. On success its task clears these fields only if they still point
     * at its own timer, so a poll started later is not wiped out.
     */
    private static Timer oaidTimer;
    private static TimerTask oaidTask;
    /**
     * Account and session ids from onLoginedRequest. The heartbeat and recharge posts include them
     * only when non-empty, and the report tasks wait 30 seconds while mAccountId is still empty.
     */
    protected String mAccountId = null;
    protected String mSessionId = null;

    protected String mAccId = null;
    /**
     * Nickname that replaces the account id in every internal report when isZq or isOppo returns
     * true. It is set only in onLoginedRequest under the same condition.
     */
    private String mPassId = null;
    /**
     * Role level from the last enterGame or userUpLevel, passed to the payment analytics in
     * onPaidRequest.
     */
    private int mLevel = 0;
    /**
     * Cache for getAdCode. A null value means the APK has not been scanned yet; afterwards it
     * holds the found suffix or an empty string.
     */
    private String adcode = null;
    /**
     * Opened in initCommonSdkObject, which must run before openPermissions. protocol_sp holds
     * whether the protocol was accepted, and permission_sp holds the stored permission refusal.
     */
    SharedPreferences protocol_sp = null;
    SharedPreferences permission_sp = null;
    private String providerName = "unknown";
    private boolean pStatus = false;
    /**
     * Static so that every instance and every timer or worker task sees the same current activity.
     * It is replaced by setCurrentActivity, onActivityCreate and initCommonSdkObject, and used for
     * dialogs, toasts, assets and device queries.
     */
    private static Activity _parentActivity;
    private LoginData _loginData;
    private PayData _payData;
    private PlayerData _playerData;
    /**
     * Filled from the pay-monitor response in isOther and read by otherPay to build the web
     * payment address. Both stay empty until a monitor response supplies them.
     */
    private String urlHead = "";
    private String areaId = "";
    /**
     * deviceId is whatever getDeviceId returns: imei when set, otherwise oaid. imei is read only
     * on old API levels or when phone-state access is granted. oaid and androidid are filled by
     * the identifier callback in methodOnSupport or by getOAID.
     */
    protected String deviceId = null;
    protected String oaid = null;
    protected String imei = null;
    protected String androidid = null;

    /**
     * Orders sent to the web payment page, keyed by getMyOrderId, so onWebviewPayFinish can
     * recover the PayData from the order id it is given. Entries are not removed after payment.
     */
    private HashMap<String, PayData> allPayDatas = new HashMap<>();
    /**
     * Progress dialog shown by isOther. It is dismissed either in otherPay or in the finally block
     * of isOther's worker, and set to null so the other place skips it.
     */
    protected CusProcessDialog changePayDialog;
    /**
     * isCreateOrder is true only while pay or reportAntiIndulgenceRecharge is inside a
     * MainApplication.pay call. isCreated tells whether that order passed the anti-addiction
     * limits. Both are read through isCreateOrder() and isCreated(PayData).
     */
    protected boolean isCreateOrder = false;
    private boolean isCreated = false;
    /**
     * Set to true only when onLoginedRequest receives type 4, and never reset in this class. It
     * gates the heartbeat in onPause and onResume.
     */
    private boolean isLogined = false;

    /**
     * Age from onRequest. It is 0 until a result arrives and -1 for the case the toast in pay
     * describes as lacking real-name verification; otherwise it is a number of years. Both pay and
     * the heartbeat branch on it.
     */
    private int userAge = 0;
    /**
     * Anti-addiction switches overwritten by reportAntiIndulgenceConfig. The initial values equal
     * the defaults it passes to optInt, so a missing field behaves like a failed fetch. fflag 1
     * enables age checks and heartbeats, lflag 1 stops heartbeat logouts, aflag 1 forces age 19,
     * pflag 1 lets pay skip the limits, and dflag 1 enables the guest device limit.
     */
    private int fflag = 1;
    private int lflag = 1;
    private int aflag = 0;
    private int pflag = 1;
    private int dflag = 0;
    /**
     * Heartbeat period in seconds. onResume multiplies it by 1000, so the default 180 gives a
     * period of 180000 ms.
     */
    private int interval = 180;
    /**
     * Warning shown to minors in onRequest; getInitAntiAddictionConfigJson may replace it with a
     * server message. The logout text is shown just before a forced MainApplication.logout.
     */
    private String antiaddictionPreToast = "根据国家针对未成年人参与网络游戏保护的要求，系统监测您属于未实名认证或未成年玩家，您的游戏时间不在规定的时间段将强制下线，请注意自我保护，享受健康游戏。";
    private String antiaddictionLogoutToast = "您处于禁用时间段登录，系统将强制下线休息，请合理安排游戏时间，注意休息。";

    protected JSONObject userInfoJson = new JSONObject();

    /**
     * Registers this object with the MainApplication singleton as soon as it is built, in three
     * roles: SDK instance, request handler and activity-lifecycle listener.
     */
    public SdkCommonObject() {
        MainApplication.getInstance().setSdkInstance(this);
        MainApplication.getInstance().setRequestInstance(this);
        MainApplication.getInstance().setActivityLifeListener(this);
    }

    public Activity getParentActivity() {
        return _parentActivity;
    }

    @Override
    public Activity getCurrentContext() {
        return _parentActivity;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        _parentActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreate(Activity act) {
        _parentActivity = act;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {

    }

    /**
     * Pauses the analytics plugins. For a logged-in session with fflag 1, it also sends one
     * heartbeat with flag 1 and cancels the repeating timer, so no flag-0 heartbeats run while
     * paused.
     */
    @Override
    public void onPause() {
        ZQBAnalytics.getInstance().onPause(getParentActivity());
        ZQBTDAnalytics.getInstance().onPause(getParentActivity());
        ZQBToutiaoAnalytics.getInstance().onPause(getParentActivity());
        ZQBChuangLiangAnalytics.getInstance().onPause(getParentActivity());
        if (isLogined) {
            if (fflag == 1) {
                Logger.d(TAG, "heartbeat 1");
                reportAntiIndulgenceHeartbeat(1);

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
    }

    /**
     * Resumes the analytics plugins. When the session is logged in and fflag is 1, it starts a new
     * heartbeat timer that fires at once and then every interval seconds with flag 0. The old
     * timer is not cancelled here, so this depends on onPause having stopped it.
     */
    @Override
    public void onResume() {
        ZQBAnalytics.getInstance().onResume(getParentActivity());
        ZQBTDAnalytics.getInstance().onResume(getParentActivity());
        ZQBToutiaoAnalytics.getInstance().onResume(getParentActivity());
        ZQBGDTAnalytics.getInstance().onResume(getParentActivity());
        ZQBChuangLiangAnalytics.getInstance().onResume(getParentActivity());
        if (isLogined) {
            if (fflag == 1) {
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "heartbeat 0");
                        reportAntiIndulgenceHeartbeat(0);
                    }
                };
                // Timer.schedule throws IllegalArgumentException when the period is zero or less,
                // so an interval of 0 from the server makes this call fail. The default 180 gives
                // a period of 180000 ms.
                timer.schedule(task, 0, interval * 1000);
            }
        }
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameFade() {

    }

    @Override
    public void onStop() {
    }

    /**
     * Only the ads plugin is released here; the other plugins get no destroy call from this class.
     */
    @Override
    public void onDestroy() {
        ZQBAds.getInstance().onDestory();
    }

    @Override
    public void onApplicationStart(Application application) {

    }

    @Override
    public void onApplicationTerminate() {

    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onKeyBack() {
    }

    /**
     * Only the share plugin receives activity results from this default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZQBShare.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results only to the one plugin that asks for them.
        ZQBChuangLiangAnalytics.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setGameActivity(Activity gameActivity) {
    }

    @Override
    public void setMainActivity(Activity mainActivity) {
    }

    @Override
    public void setRestartWhenSwitchAccount(boolean restart) {
    }

    /**
     * Entry point that has to run before the permission, protocol and report paths, because it
     * sets the activity and opens both preference files they read. It then chooses how the device
     * identifier is gathered before activation is reported and plugins start. Whichever branch is
     * taken, the config and tip fetches are started at the end.
     */
    @Override
    public void initCommonSdkObject(Activity act) {
        _parentActivity = act;
        protocol_sp = _parentActivity.getSharedPreferences(ProtocolDialog.SP_NAME, Context.MODE_PRIVATE);
        permission_sp = _parentActivity.getSharedPreferences("sdkpermission", Context.MODE_PRIVATE);
        // A value of 1 means the protocol was accepted earlier; any other value, including the
        // default 0, shows the dialog again.
        int isAgree = protocol_sp.getInt(ProtocolDialog.SP_PROTOCOL_KEY, 0);
        // Starts the OAID lookup early, so oaid may already be filled by the time getDeviceId is
        // first called.
        MainApplication.getInstance().getOAID();
        // Runtime permissions do not apply below API 23 or to apps that target below it. On that
        // path IMEI is read directly, and activation and plugin start happen at once with no
        // dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || act.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            imei = DeviceUtils.getDeviceID(getParentActivity());
            deviceId = getDeviceId();
            reportActivation();
            initPlugins();
        } else {
            // When the game handles permissions itself, this polls every second until getDeviceId
            // returns a value, then reports activation and starts plugins. If neither IMEI nor
            // OAID ever arrives, the poll keeps running and plugins are never started on this
            // path.
            if (Boolean.parseBoolean(getPropertiesByKey("isUseGamePermission"))) {
                deviceId = getDeviceId();
                final Timer timer = new Timer();
                oaidTimer = timer;
                oaidTask = new TimerTask() {
                    @Override
                    public void run() {
                        deviceId = getDeviceId();
                        if (!TextUtils.isEmpty(deviceId)) {
                            Logger.d(TAG, "did is not null");
                            // Both the timer and this task are cancelled, so the poll stops after
                            // its first success and the activation report is sent only once.
                            timer.cancel();
                            this.cancel();
                            if (oaidTimer == timer) {
                                oaidTimer = null;
                                oaidTask = null;
                            }
                            reportActivation();
                            initPlugins();
                        }
                    }
                };
                oaidTimer.schedule(oaidTask, 0, 1000);
            } else {
                // The value "no" skips the protocol dialog and goes straight to the permission
                // step.
                if ("no".equals(getPropertiesByKey("ProtocolPrivacy"))) {
                    openPermissions();
                } else {
                    ProtocolDialog dlg = new ProtocolDialog(act);
                    dlg.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                        @Override
                        public void agree() {
                            openPermissions();
                        }

                        // Declining the protocol still reports activation and starts plugins, but
                        // without any permission request. The unique id in that report is whatever
                        // identifier exists at that moment, or "unknown".
                        @Override
                        public void cancel() {
                            reportActivation();
                            initPlugins();
                        }
                    });
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.setCancelable(false);
                    if (isAgree != 1) {
                        dlg.show();
                    } else {
                        openPermissions();
                    }
                }
            }
        }
        // These run on worker threads, so fflag and the other switches can still hold their
        // defaults when the first login, pay or resume arrives.
        reportAntiIndulgenceConfig();
        getInitAntiAddictionConfigJson();
        String jsonStr = getInitJSONParams();
        Logger.d(TAG, "getInitJSONParams:" + jsonStr);
        // The activity is set again through the overridable hook, so a subclass that overrides
        // onActivityCreate sees it here.
        this.onActivityCreate(this.getParentActivity());
    }

    /**
     * On a worker thread, fetches a JSON array and uses the message of its first element as the
     * minor warning. An empty body, text that is not an array, an empty array or a blank message
     * all leave the built-in text, because every failure is caught and only printed.
     */
    private void getInitAntiAddictionConfigJson() {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String result = HttpClientUtil.getBody("https://static.sdkvendor.example/tip/tip.json");
                Logger.d(TAG, "body:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject tip = jsonArray.getJSONObject(0);
                    String message = tip.optString("message");
                    if(!TextUtils.isEmpty(message)){
                        Logger.d(TAG,""+message);
                        antiaddictionPreToast = message;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts each plugin singleton in a fixed order. Each branch of initCommonSdkObject reaches
     * this at most once, either right away or after a dialog, permission or identifier step.
     */
    private void initPlugins() {
        ZQBAnalytics.getInstance().init();
        ZQBTDAnalytics.getInstance().init();
        ZQBReyunAnalytics.getInstance().init();
        ZQBHWReyunAnalytics.getInstance().init();
        ZQBPAPAnalytics.getInstance().init();
        ZQBToutiaoAnalytics.getInstance().init();
        ZQBGDTAnalytics.getInstance().init();
        ZQBPush.getInstance().init();
        ZQBLbs.getInstance().init();
        ZQBShare.getInstance().init();
        ZQBFeedback.getInstance().init();
        ZQBUpdate.getInstance().init();
        ZQBChuangLiangAnalytics.getInstance().init();
        ZQBAds.getInstance().init();
    }

    /**
     * Requests phone-state and storage access unless the user refused before or isHidePermission
     * is true. Every path starts the plugins. Activation is reported right away when deviceId is
     * known or phone-state access is missing, or after the one-second poll when IMEI and OAID are
     * both still empty.
     */
    private void openPermissions() {
        final boolean isHidePermission = Boolean.parseBoolean(getPropertiesByKey("isHidePermission"));
        boolean isRefused = permission_sp.getBoolean("permission_refuse_status", false);
        // The refusal stored in onDenied makes every later launch take this branch and never show
        // the system prompt again.
        if (isRefused || isHidePermission) {
            initPlugins();
            MainApplication.getInstance().getOAID();
            // This decision tree recurs in both callbacks below and in the login, pay and role
            // paths. With an empty deviceId and phone-state granted, IMEI is read again, and if
            // the identifier is still empty the OAID is polled for; otherwise the report goes out
            // now with whatever identifier exists.
            if (TextUtils.isEmpty(deviceId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                        imei = DeviceUtils.getDeviceID(getParentActivity());
                        deviceId = getDeviceId();
                        if (TextUtils.isEmpty(deviceId)) {
                            MainApplication.getInstance().getOAID();
                            final Timer timer = new Timer();
                            oaidTimer = timer;
                            oaidTask = new TimerTask() {
                                @Override
                                public void run() {
                                    deviceId = getDeviceId();
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        Logger.d(TAG, "did is not null");
                                        timer.cancel();
                                        this.cancel();
                                        if (oaidTimer == timer) {
                                            oaidTimer = null;
                                            oaidTask = null;
                                        }
                                        reportActivation();
                                    }
                                }
                            };
                            oaidTimer.schedule(oaidTask, 0, 1000);
                        } else {
                            reportActivation();
                        }
                    } else {
                        reportActivation();
                    }
                }
            } else {
                reportActivation();
            }
            return;
        }
        ZQPermissions.with(_parentActivity).permission(Manifest.permission.READ_PHONE_STATE).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // allGranted is false when only one of the two permissions was granted. IMEI is
                // still read as long as phone-state access is among the granted ones.
                if (allGranted) {
                    Logger.d(TAG, "获取权限成功");
                    imei = DeviceUtils.getDeviceID(getParentActivity());
                    Logger.d(TAG,"i:"+imei);
                    deviceId = getDeviceId();
                } else {
                    Logger.d(TAG, "获取权限成功，部分权限未正常授予");
                    if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        Logger.d(TAG, "设备权限已经获取，准备获取IMEI");
                        imei = DeviceUtils.getDeviceID(getParentActivity());
                        Logger.d(TAG,"i:"+imei);
                        deviceId = getDeviceId();
                    }
                }
                initPlugins();
                MainApplication.getInstance().getOAID();
                if (TextUtils.isEmpty(deviceId)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                            imei = DeviceUtils.getDeviceID(getParentActivity());
                            deviceId = getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                MainApplication.getInstance().getOAID();
                                final Timer timer = new Timer();
                                oaidTimer = timer;
                                oaidTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        deviceId = getDeviceId();
                                        if (!TextUtils.isEmpty(deviceId)) {
                                            Logger.d(TAG, "did is not null");
                                            timer.cancel();
                                            this.cancel();
                                            if (oaidTimer == timer) {
                                                oaidTimer = null;
                                                oaidTask = null;
                                            }
                                            reportActivation();
                                        }
                                    }
                                };
                                oaidTimer.schedule(oaidTask, 0, 1000);
                            } else {
                                reportActivation();
                            }
                        } else {
                            reportActivation();
                        }
                    }
                } else {
                    reportActivation();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    Logger.d(TAG, "被永久拒绝授权，请手动授予权限");
                } else {
                    Logger.d(TAG, "获取权限失败");
                }
                // commit writes synchronously, so the refusal is on disk before plugins start, and
                // the next openPermissions call takes the early branch.
                permission_sp.edit().putBoolean("permission_refuse_status", true).commit();
                MainApplication.getInstance().getOAID();
                initPlugins();
                if (TextUtils.isEmpty(deviceId)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                            imei = DeviceUtils.getDeviceID(getParentActivity());
                            deviceId = getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                MainApplication.getInstance().getOAID();
                                final Timer timer = new Timer();
                                oaidTimer = timer;
                                oaidTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        deviceId = getDeviceId();
                                        if (!TextUtils.isEmpty(deviceId)) {
                                            Logger.d(TAG, "did is not null");
                                            timer.cancel();
                                            this.cancel();
                                            if (oaidTimer == timer) {
                                                oaidTimer = null;
                                                oaidTask = null;
                                            }
                                            reportActivation();
                                        }
                                    }
                                };
                                oaidTimer.schedule(oaidTask, 0, 1000);
                            } else {
                                reportActivation();
                            }
                        } else {
                            reportActivation();
                        }
                    }
                } else {
                    reportActivation();
                }
            }
        });
    }

    /**
     * Opens PermissionsActivity for both permissions in PERMISSIONS with request code 0. Its
     * result would arrive through onActivityResult.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(getParentActivity(), REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Wraps the init result as JSON with code, msg and PlatformId. A JSONException only drops the
     * remaining fields; the listener still receives whatever was built.
     */
    @Override
    public void onInitComplete(int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("PlatformId", this.getPlatformId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String initData = jsonObject.toString();
        Logger.d(TAG, "initData:" + initData);
        MainApplication.getInstance().getElneraSdkListener().onInitComplete(initData);
    }

    /**
     * Stores the login and records the account and session ids used by later reports and
     * heartbeats. It then forwards the LoginData JSON with the type added as ex.status. Only type
     * 4 marks the session logged in, tells one plugin about the login and sends the internal login
     * report, waiting for an identifier if needed.
     */
    @Override
    public void onLoginedRequest(LoginData d, int type) {
        this._loginData = d;
        if (type == 4) {
            isLogined = true;
            ZQBChuangLiangAnalytics.getInstance().login(d.getUserId(), "sdkvendor", true);
        }
        this.mAccountId = d.getUserId();
        this.mSessionId = d.getSessionId();
        // For these builds the nickname stands in for the account id in every internal report.
        if (isZq() || isOppo()) {
            mPassId = d.getNickName();
        }
        // A null extras map is replaced so that status can always be added. A PlatformId extra
        // equal to "35" also starts an update query.
        HashMap map = d.getEx();
        if (map == null) {
            map = new HashMap();
        } else {
            Object pid = map.get("PlatformId");
            if ("35".equals(pid)) {
                ZQBUpdate.getInstance().queryUpdate();
            }
        }
        // The type is stored as a string: type 4 becomes "4".
        map.put("status", "" + type);
        d.setEx(map);
        String loginData = d.toJSON();
        Logger.d(TAG, "LoginData:" + loginData);
        MainApplication.getInstance().getElneraSdkListener().onLoginResult(loginData);

        if (type == 4) {
            // Same wait-for-identifier pattern as openPermissions, with reportLogin as the
            // deferred step. Below API 23 with no identifier, no login report is sent at all.
            if (TextUtils.isEmpty(deviceId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                        imei = DeviceUtils.getDeviceID(getParentActivity());
                        deviceId = getDeviceId();
                        if (TextUtils.isEmpty(deviceId)) {
                            MainApplication.getInstance().getOAID();
                            final Timer timer = new Timer();
                            oaidTimer = timer;
                            oaidTask = new TimerTask() {
                                @Override
                                public void run() {
                                    deviceId = getDeviceId();
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        reportLogin();
                                        timer.cancel();
                                        this.cancel();
                                        if (oaidTimer == timer) {
                                            oaidTimer = null;
                                            oaidTask = null;
                                        }
                                    }
                                }
                            };
                            oaidTimer.schedule(oaidTask, 0, 1000);
                        } else {
                            reportLogin();
                        }
                    } else {
                        reportLogin();
                    }
                }
            } else {
                reportLogin();
            }
        }
    }

    /**
     * Handles a payment outcome from the channel or from the web page. Status 10 is the only one
     * treated as success: it sends the internal pay report, possibly after waiting for an
     * identifier, and queues one analytics call per plugin. Any other status records a failed
     * purchase with a single plugin. In both cases the PayData JSON, with status added to its
     * extras, goes to the listener.
     */
    @Override
    public void onPaidRequest(PayData d, int status) {
        this._payData = d;
        Logger.d(TAG, "code:" + status + " ,d:" + this._payData.toJSON());
        if (status == 10) {
            if (TextUtils.isEmpty(deviceId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                        imei = DeviceUtils.getDeviceID(getParentActivity());
                        deviceId = getDeviceId();
                        if (TextUtils.isEmpty(deviceId)) {
                            MainApplication.getInstance().getOAID();
                            final Timer timer = new Timer();
                            oaidTimer = timer;
                            oaidTask = new TimerTask() {
                                @Override
                                public void run() {
                                    deviceId = getDeviceId();
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        reportPay();
                                        timer.cancel();
                                        this.cancel();
                                        if (oaidTimer == timer) {
                                            oaidTimer = null;
                                            oaidTask = null;
                                        }
                                    }
                                }
                            };
                            oaidTimer.schedule(oaidTask, 0, 1000);
                        } else {
                            reportPay();
                        }
                    } else {
                        reportPay();
                    }
                }
            } else {
                reportPay();
            }
        }
        // The try covers only the queueing of tasks and the failure branch. An exception inside a
        // queued task, such as Float.valueOf on a missing or non-numeric GameMoneyAmount, happens
        // later on the worker thread and is not caught here.
        try {
            if (status == 10) {
                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        // The price is divided by 100 before reporting, so a real price of 600 is
                        // sent as 6.0. The channel string is "channel" followed by the platform
                        // id, for example "channel15".
                        ZQBReyunAnalytics.getInstance().setPayment(d.getMyOrderId(), "channel" + getPlatformId(), "CNY", d.getProductRealPrice() / 100.0f, Float.valueOf(d.getEx().get("GameMoneyAmount")), d.getProductName(), d.getProductCount(), mLevel);
                    }
                });
                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        ZQBHWReyunAnalytics.getInstance().setPayment(d.getMyOrderId(), "channel" + getPlatformId(), "USD", d.getProductRealPrice() / 100.0f, Float.valueOf(d.getEx().get("GameMoneyAmount")), d.getProductName(), d.getProductCount(), mLevel, d.getProductId(), d.getEx().get("UserId"), d.getEx().get("UserRoleName"));
                    }
                });

                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        ZQBPAPAnalytics.getInstance().setPayment("pay", d.getProductName(), d.getProductId(), d.getProductCount(), "wechat", "CNY", true, d.getProductRealPrice() / 100);
                    }
                });

                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        ZQBTDAnalytics.getInstance().onChargeSuccess(d.getMyOrderId());
                    }
                });

                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        ZQBToutiaoAnalytics.getInstance().setPurchase("pay", d.getProductName(), d.getProductId(), d.getProductCount(), "wechat", "CNY", true, d.getProductRealPrice() / 100);
                    }
                });
                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        ZQBGDTAnalytics.getInstance().setPayment(d.getMyOrderId(), d.getProductRealPrice() / 100.0f, d.getProductName());
                    }
                });
                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        ZQBChuangLiangAnalytics.getInstance().setPurchase(mAccountId, d.getProductRealPrice() / 100.0f, true);
                    }
                });
            } else {
                ZQBToutiaoAnalytics.getInstance().setPurchase("pay", d.getProductName(), d.getProductId(), d.getProductCount(), "wechat", "CNY", false, d.getProductRealPrice() / 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds status to the extras before serializing; for example, status 10 appears as "10".
        Map map = d.getEx();
        map.put("status", "" + status);
        d.setEx(map);
        String payData = d.toJSON();
        Logger.d(TAG, "payData:" + payData);
        MainApplication.getInstance().getElneraSdkListener().onPayResult(payData);
    }

    /**
     * Passes the logout code to the listener as a string, for example 0 becomes "0".
     */
    @Override
    public void onLogoutRequest(int code) {
        String resultData = "" + code;
        Logger.d(TAG, "" + code);
        MainApplication.getInstance().getElneraSdkListener().onLogoutResult(resultData);
    }

    /**
     * Replaces the extras with a new map that holds only status, so any extras already on the
     * LoginData are left out of the JSON sent on.
     */
    @Override
    public void onChangeAccountRequest(LoginData loginData, int status) {
        HashMap map = new HashMap();
        map.put("status", "" + status);
        loginData.setEx(map);
        String ld = loginData.toJSON();
        Logger.d(TAG, "onChangeAccountResult LoginData:" + ld);
        MainApplication.getInstance().getElneraSdkListener().onChangeAccountResult(ld);
    }

    @Override
    public void logout() {
    }

    /**
     * Lets three plugins shut down before the listener is told the app is exiting.
     */
    @Override
    public void onExitAppRequest() {
        ZQBReyunAnalytics.getInstance().exitSdk();
        ZQBToutiaoAnalytics.getInstance().exitSdk();
        ZQBHWReyunAnalytics.getInstance().exitSdk();
        MainApplication.getInstance().getElneraSdkListener().onExitAppResult();
    }

    /**
     * Receives generic request results. Codes 29 and 30 carry the user's age in msg, and are used
     * only while fflag is 1. aflag 1 forces the age to 19. dflag 1 with age -1 starts a device
     * time-limit check with ts 0. Ages 0 to 17 show the minor warning and send one heartbeat.
     * Every result, whether it parsed or not, is passed to the listener.
     */
    @Override
    public void onRequest(String requestCode, String ret) {
        int code = 0;
        try {
            JSONObject jsonObject = new JSONObject(ret);
            code = jsonObject.optInt("code");
            if ((code == 29 || code == 30) && fflag == 1) {
                if (aflag == 1) {
                    userAge = 19;
                } else {
                    // Integer.valueOf throws NumberFormatException for a msg that is not a number.
                    // Only JSONException is caught below, so that exception leaves the method
                    // before the listener is called.
                    userAge = Integer.valueOf(jsonObject.optString("msg"));
                }
                if (dflag == 1){
                    if(userAge == -1){
                        reportAntiIndulgenceDeviceTimeLimit(0);
                    }
                }

                // Age 0 shows the toast, but reportAntiIndulgenceHeartbeat only posts for -1 and 1
                // to 17, so for age 0 the queued heartbeat does nothing.
                if (userAge >= 0 && userAge < 18) {
                    toastMakeText(antiaddictionPreToast);
                    reportAntiIndulgenceHeartbeat(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(TAG, "onRequest ret:" + ret);
        MainApplication.getInstance().getElneraSdkListener().onResult(ret);
    }

    /**
     * Records the role and level, sends a login to four analytics plugins and the internal
     * role-login report, waiting for an identifier if needed. While fflag is 1 it asks
     * MainApplication for the age check again on every game entry.
     */
    @Override
    public void enterGame(PlayerData data) {
        this._playerData = data;
        Logger.d(TAG, "进入游戏：" + data.toString());
        mLevel = data.getLevel();
        ZQBReyunAnalytics.getInstance().login(this.mAccountId, data.getLevel(), data.getServerNo(), "-1", data.getRoleName());
        ZQBHWReyunAnalytics.getInstance().login(this.mAccountId, data.getLevel(), data.getServerNo(), getPlatformId(), "-1", data.getRoleName());
        ZQBTDAnalytics.getInstance().account(this.mAccountId, mLevel, data.getServerNo(), data.getRoleName());
        ZQBToutiaoAnalytics.getInstance().login(this.mAccountId, "sdkvendor", true);

        // Same wait-for-identifier pattern as openPermissions, with reportRoleLogin as the
        // deferred step.
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                    imei = DeviceUtils.getDeviceID(getParentActivity());
                    deviceId = getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        MainApplication.getInstance().getOAID();
                        final Timer timer = new Timer();
                        oaidTimer = timer;
                        oaidTask = new TimerTask() {
                            @Override
                            public void run() {
                                deviceId = getDeviceId();
                                if (!TextUtils.isEmpty(deviceId)) {
                                    reportRoleLogin();
                                    timer.cancel();
                                    this.cancel();
                                    if (oaidTimer == timer) {
                                        oaidTimer = null;
                                        oaidTask = null;
                                    }
                                }
                            }
                        };
                        oaidTimer.schedule(oaidTask, 0, 1000);
                    } else {
                        reportRoleLogin();
                    }
                } else {
                    reportRoleLogin();
                }
            }
        } else {
            reportRoleLogin();
        }
        if (fflag == 1) {
            MainApplication.getInstance().getIsAntiAddiction();
        }
    }

    /**
     * Records the role and notifies the analytics plugins of a registration. The internal
     * create-role report is then sent, possibly after the identifier poll. getRoleId reads
     * _playerData, so the assignment must come before the plugin call that uses it.
     */
    @Override
    public void createRole(PlayerData data) {
        this._playerData = data;
        Logger.d(TAG, "创建角色：" + data.toString());
        ZQBReyunAnalytics.getInstance().register(this.mAccountId, "registered", "-1", data.getServerNo(), data.getRoleName());
        ZQBHWReyunAnalytics.getInstance().register(this.mAccountId, "registered", getPlatformId(), "-1", data.getServerNo(), data.getRoleName());
        ZQBPAPAnalytics.getInstance().register("sdkvendor", true);
        ZQBTDAnalytics.getInstance().account(this.mAccountId, data.getLevel(), data.getServerNo(), data.getRoleName());
        ZQBToutiaoAnalytics.getInstance().register("sdkvendor", true);
        ZQBGDTAnalytics.getInstance().register(this.mAccountId);
        ZQBChuangLiangAnalytics.getInstance().createRole(getRoleId());

        // Same wait-for-identifier pattern as openPermissions, with reportCreateRole as the
        // deferred step. On success this task clears oaidTimer but not oaidTask.
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    Logger.d(TAG, "已经获取到权限，不需要再次申请了");
                    imei = DeviceUtils.getDeviceID(getParentActivity());
                    deviceId = getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        MainApplication.getInstance().getOAID();
                        final Timer timer = new Timer();
                        oaidTimer = timer;
                        oaidTask = new TimerTask() {
                            @Override
                            public void run() {
                                deviceId = getDeviceId();
                                if (!TextUtils.isEmpty(deviceId)) {
                                    reportCreateRole();
                                    timer.cancel();
                                    this.cancel();
                                    if (oaidTimer == timer) {
                                        oaidTimer = null;
                                    }
                                }
                            }
                        };
                        oaidTimer.schedule(oaidTask, 0, 1000);
                    } else {
                        reportCreateRole();
                    }
                } else {
                    reportCreateRole();
                }
            }
        } else {
            reportCreateRole();
        }
    }

    /**
     * Updates the stored level used by payment analytics and reports it to two plugins. No
     * internal report is sent.
     */
    @Override
    public void userUpLevel(PlayerData data) {
        this._playerData = data;
        Logger.d(TAG, "角色升级：" + data.toString());
        mLevel = data.getLevel();
        ZQBTDAnalytics.getInstance().account(this.mAccountId, mLevel, data.getServerNo(), data.getRoleName());
        ZQBChuangLiangAnalytics.getInstance().levelUp(mLevel);
    }

    @Override
    public void uploadScore(String strScore, String topnId) {
        Logger.d(TAG, "上传积分: " + "strScore：" + strScore + " topnid:" + topnId);
    }

    /**
     * Both login variants only start an update query here; a subclass supplies the real login.
     */
    @Override
    public void login() {
        ZQBUpdate.getInstance().queryUpdate();
    }

    @Override
    public void login(int loginId) {
        Logger.d(TAG, "登录选择方式：" + loginId);
        ZQBUpdate.getInstance().queryUpdate();
    }

    @Override
    public void changeAccount() {
    }

    @Override
    public SdkBase.LoginCode getLoginCode() {
        return null;
    }

    /**
     * Reports the payment start, then decides whether the order goes ahead. With fflag 0 or pflag
     * 1 the order goes straight to MainApplication.pay with isCreated true. Otherwise userAge
     * decides: 0 and 18 or more pass, and -1 is refused with a toast and a new age query. Under 8
     * gets isCreated false. Ages 8 to 17 are refused above a single-price cap, or else checked
     * against the monthly total asynchronously. Ages below -1 match no branch, and nothing
     * happens.
     */
    @Override
    public void pay(PayData data) {
        this._payData = data;
        // Float.valueOf throws when the GameMoneyAmount extra is missing or not a number. That
        // exception leaves pay before any order is placed.
        ZQBReyunAnalytics.getInstance().setPaymentStart(data.getMyOrderId(), "channel" + getPlatformId(), "CNY", data.getProductRealPrice() / 100.0f, Float.valueOf(data.getEx().get("GameMoneyAmount")), data.getProductName(), data.getProductCount());
        ZQBHWReyunAnalytics.getInstance().setPaymentStart(data.getMyOrderId(), "channel" + getPlatformId(), "USD", data.getProductRealPrice() / 100.0f, Float.valueOf(data.getEx().get("GameMoneyAmount")), data.getProductName(), data.getProductCount(), data.getProductId(), data.getEx().get("UserId"), data.getEx().get("UserRoleName"));
        ZQBTDAnalytics.getInstance().onChargeRequest(data.getMyOrderId(), data.getProductName(), "CNY", Double.valueOf(data.getProductRealPrice() / 100.0), Double.valueOf(data.getEx().get("GameMoneyAmount")), "channel" + getPlatformId());
        ZQBGDTAnalytics.getInstance().setPaymentStart(data.getMyOrderId(), data.getProductRealPrice() / 100.0f, data.getProductName());

        // isCreateOrder is raised only around the synchronous MainApplication.pay call, so
        // whatever runs during that call can read isCreateOrder() and isCreated(PayData). It is
        // lowered right after the call returns.
        if (fflag == 0) {
            isCreateOrder = true;
            isCreated = true;
            MainApplication.getInstance().pay(data);
            isCreateOrder = false;
            return;
        }

        if (pflag == 1) {
            isCreateOrder = true;
            isCreated = true;
            MainApplication.getInstance().pay(data);
            isCreateOrder = false;
            return;
        } else {
            if (userAge == 0) {
                isCreateOrder = true;
                isCreated = true;
                MainApplication.getInstance().pay(data);
                isCreateOrder = false;
            } else if (userAge == -1) {
                toastMakeText("未实名认证用户不支持购买该商品，请尽快实名认证哦！");
                MainApplication.getInstance().getIsAntiAddiction();
            } else if (userAge >= 0 && userAge < 8) {
                isCreateOrder = true;
                isCreated = false;
                toastMakeText("小朋友不可以购买该商品哦！");
                MainApplication.getInstance().pay(data);
                isCreateOrder = false;
            } else if (userAge >= 8 && userAge < 16) {
                // For age 12 and a real price of 6000, 6000 >= 5000, so the order is refused. At
                // 4999 it goes on to the monthly check in reportAntiIndulgenceRecharge, which
                // places the order later from a worker thread.
                if (_payData.getProductRealPrice() >= 5000) {
                    isCreateOrder = true;
                    isCreated = false;
                    toastMakeText("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。");
                    MainApplication.getInstance().pay(data);
                    isCreateOrder = false;
                } else {
                    reportAntiIndulgenceRecharge();
                }
            } else if (userAge >= 16 && userAge < 18) {
                // The cap is twice as high for ages 16 and 17: a price of 9999 goes to the monthly
                // check, while 10000 is refused.
                if (_payData.getProductRealPrice() >= 10000) {
                    isCreateOrder = true;
                    isCreated = false;
                    toastMakeText("该商品价格超过了您的单笔充值上限，请您选择其他商品消费。");
                    MainApplication.getInstance().pay(data);
                    isCreateOrder = false;
                } else {
                    reportAntiIndulgenceRecharge();
                }
            } else if (userAge >= 18) {
                isCreateOrder = true;
                isCreated = true;
                MainApplication.getInstance().pay(data);
                isCreateOrder = false;
            }
        }
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void callMethod(String method) {
        Logger.d(TAG, "动态方法调用：call " + method);
    }

    @Override
    public void callMethod(String method, String data) {
        Logger.d(TAG, "动态方法调用：call " + method + " : " + data);
    }

    @Override
    public void showToolBar() {

    }

    @Override
    public void destroyToolBar() {

    }

    /**
     * Reads the PlatformId property twice, once for the log and once for the result, and each read
     * opens the asset file again.
     */
    @Override
    public String getPlatformId() {
        Logger.d(TAG, "call getPlatformId,pid=" + getPropertiesByKey("PlatformId"));
        return getPropertiesByKey("PlatformId");
    }

    @Override
    public String getNotifyUri() {
        return getPropertiesByKey("NotifyUri");
    }

    /**
     * Default age source: it reports result code 29 with message "19". onRequest reads that as age
     * 19, which lies above every minor range, so no warning or purchase limit follows unless a
     * subclass overrides this.
     */
    @Override
    public void getIsAntiAddiction() {
        MainApplication.getInstance().onResult(29, String.valueOf(19));
    }

    public String getServerAppId() {
        return getPropertiesByKey("SAppId");
    }

    @Override
    public String getAppKey() {
        return getPropertiesByKey("AppKey");
    }

    @Override
    public String getAppId() {
        return getPropertiesByKey("AppId");
    }

    @Override
    public String getAppSecret() {
        return getPropertiesByKey("AppSecret");
    }

    /**
     * JSON with only PlatformId; the overload below adds the IsInit string given by the caller.
     */
    public String getInitJSONParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PlatformId", this.getPlatformId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getInitJSONParams(String isInit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PlatformId", this.getPlatformId());
            jsonObject.put("IsInit", isInit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void clearInstances() {
        StartBaseActivity.clearInstance();
    }

    /**
     * Loads the whole appConfig.properties asset on every call and returns one trimmed value. A
     * missing key gives an empty string, and an asset that cannot be opened or read gives null.
     * Callers therefore see three cases: null, empty or a value.
     */
    public String getPropertiesByKey(String key) {
        Properties properties = new Properties();
        String value = null;
        try {
            try (InputStream inputStream = getParentActivity().getAssets().open("appConfig.properties")) {
                properties.load(inputStream);
            }
            if (properties.getProperty(key) == null) {
                Logger.d(TAG, "Properties is null:key" + key);
                return "";
            }
            value = properties.getProperty(key).trim();
            // Properties.load reads bytes as ISO-8859-1, so a UTF-8 file yields one char per byte.
            // Turning those chars back into bytes and decoding as UTF-8 restores multi-byte text.
            // For example, the bytes 0xC3 0xA9 read as two chars become é again.
            value = new String(value.getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns true only when a process named like this package is listed with
     * IMPORTANCE_FOREGROUND. If the system returns no list, the result is false.
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getParentActivity().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getParentActivity().getApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows an exit confirmation on the UI thread. Confirming runs onExitAppRequest and cancelling
     * only closes the dialog.
     */
    public void defaultOnkeyBack() {
        getParentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new AlertDialog.Builder(getParentActivity()).setTitle("退出游戏").setMessage("确定要退出游戏吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        onExitAppRequest();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    public LoginData getLoginData() {
        return this._loginData;
    }

    public void setLoginData(LoginData loginData) {
        this._loginData = loginData;
    }

    public PayData getPayData() {
        return this._payData;
    }

    public void setPayData(PayData payData) {
        this._payData = payData;
    }

    /**
     * Needs _playerData, which enterGame, createRole or userUpLevel set. It returns the string
     * role id when non-empty, otherwise the numeric roleId as text, for example 42 becomes "42".
     */
    public String getRoleId() {
        String roleidstr = this._playerData.getRoleIdStr();
        if (TextUtils.isEmpty(roleidstr)) {
            return "" + this._playerData.getRoleId();
        }
        return roleidstr;
    }

    /**
     * Falls back to "1" when the ZQCPID property is empty. The property is read twice when
     * present.
     */
    private String getCPid() {
        if (!"".equals(getPropertiesByKey("ZQCPID"))) {
            return getPropertiesByKey("ZQCPID");
        } else {
            return "1";
        }
    }

    /**
     * Builds an MD5 signature. Walking the TreeMap visits keys in sorted order, empty values are
     * skipped, and pairs are joined as key=value&. For {a=1, b=, c=3} the string becomes "a=1&c=3"
     * followed by the SAppKey value, and that whole string is hashed.
     */
    public String getSign(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            if (!TextUtils.isEmpty((String) mapEntry.getValue())) {
                sb.append(mapEntry.getKey() + "=" + mapEntry.getValue() + "&");
            }
        }
        String str_paras = sb.toString();
        // Drops the trailing & before the key is appended. When no value is non-empty the builder
        // is empty, and substring(0, -1) throws StringIndexOutOfBoundsException.
        str_paras = str_paras.substring(0, str_paras.length() - 1) + getPropertiesByKey("SAppKey");
        Logger.d(TAG, str_paras);
        String sign = DigestUtil.md5(str_paras);
        Logger.d(TAG, sign);
        return sign;
    }

    /**
     * Finds an ad code by scanning the installed APK's entries for a name containing the META-INF
     * adcode_ prefix and keeping the rest of that name. The result is cached in adcode, so the
     * archive is opened only once per instance.
     */
    public String getAdCode(Context context) {
        if (adcode != null) {
            return adcode;
        }
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // For an entry named META-INF/adcode_1234 the code becomes "1234". Only the first
                // matching entry is used.
                if (name.contains("META-INF/adcode_")) {
                    adcode = name.replace("META-INF/adcode_", "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty string is cached when no entry matches, so later calls return at once instead
        // of reopening the archive.
        if (adcode == null) {
            adcode = "";
        } else if (adcode.length() <= 0) {
            adcode = "";
        }
        return adcode;
    }

    /**
     * Shows a progress dialog on the UI thread, then asks the pay-monitor service on a worker
     * which route to use. A missing gid, an empty reply, a status other than 200, a monitor value
     * other than 2, a missing url or areaId, and any exception all lead to defaultPay. Only
     * monitor 2 with both fields present opens the web payment in otherPay.
     */
    public void isOther(PayData data) {
        this.getParentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                changePayDialog = new CusProcessDialog(getParentActivity(), "正在处理，请稍等···", false);
                changePayDialog.show();

                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String gid = getPropertiesByKey("gid");
                            if (TextUtils.isEmpty(gid)) {
                                Logger.d(TAG, "gid is null or ''");
                                defaultPay(data);
                                return;
                            }

                            // _playerData must already be set by enterGame or createRole;
                            // otherwise this throws, and the general catch below falls back to
                            // defaultPay.
                            String serverNo = _playerData.getServerNo();
                            String roleidstr = getRoleId() + "";
                            String levelstr = _playerData.getLevel() + "";

                            String url = "https://m.sdkvendor.example/sdk/getPayMonitor/" + gid + "/" + getPlatformId() + "?serverNo=" + serverNo + "&roleId=" + roleidstr + "&level=" + levelstr + "&money=" + data.getProductRealPrice();
                            Logger.d(TAG, url);
                            String result = HttpClientUtil.getBody(url);
                            Logger.d(TAG, result);

                            if (TextUtils.isEmpty(result)) {
                                defaultPay(data);
                            } else {
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing status defaults to 403, which is not 200, so the
                                // default route is taken.
                                int status = jsonObject.optInt("status", 403);
                                // urlHead and areaId are overwritten by every response, even one
                                // that ends in defaultPay, and later read by otherPay.
                                urlHead = jsonObject.optString("url", "");
                                areaId = jsonObject.optString("areaId", "");

                                if (status == 200) {
                                    int monitor = jsonObject.optInt("monitor", 0);
                                    if (monitor == 0) {
                                        defaultPay(data);
                                    } else if (monitor == 2) {
                                        if ("".equals(urlHead) || "".equals(areaId)) {
                                            defaultPay(data);
                                        } else {
                                            otherPay(data);
                                        }
                                    } else {
                                        defaultPay(data);
                                    }

                                } else {
                                    defaultPay(data);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.e(TAG, "json err");
                            defaultPay(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            defaultPay(data);
                        } finally {
                            if (changePayDialog != null) {
                                changePayDialog.dismiss();
                                changePayDialog = null;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Tags the order's extras with pWay=default and calls MainApplication.pay on the current
     * thread, which, when reached from isOther, is a worker thread.
     */
    private void defaultPay(PayData data) {
        Map<String, String> ex = data.getEx();
        ex.put("pWay", "default");
        data.setEx(ex);
        MainApplication.getInstance().pay(data);
    }

    /**
     * On the UI thread, remembers the order for onWebviewPayFinish, builds the web payment address
     * from urlHead, gid, areaId and an encoded remark, closes the progress dialog and opens
     * WebViewActivity.
     */
    private void otherPay(final PayData data) {
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    allPayDatas.put(data.getMyOrderId(), data);

                    // For order A1, product Gem and price 600, the remark is "A1|Gem|600|", which
                    // URL-encodes to "A1%7CGem%7C600%7C".
                    String remark = data.getMyOrderId() + "|" + data.getProductName() + "|" + data.getProductRealPrice() + "|";
                    Logger.d(TAG, remark);
                    remark = URLEncoder.encode(remark, "UTF-8");
                    String url = "https://" + urlHead + "/pay/toPayModel/" + getPropertiesByKey("gid") + "?accounts=1" + "&areaId=" + areaId + "&remark=" + remark + "&select=0" + "&thirdtype=001" + "&noDispame=1" + "&autoSubmit=true";
                    Logger.d(TAG, url);

                    if (changePayDialog != null) {
                        changePayDialog.dismiss();
                        changePayDialog = null;
                    }

                    // This object is passed as both WebViewCallback and WebViewListener, so the
                    // page's result comes back through onWebviewPayFinish and closing it through
                    // onWebviewFinish.
                    WebViewActivity.startMe(getParentActivity(), url, SdkCommonObject.this, SdkCommonObject.this);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "encode err");
                }
            }
        });
    }

    /**
     * Maps the web result onto the same handler the channel uses: success becomes status 10 and
     * anything else 11. The PayData is looked up by the order id saved in otherPay.
     */
    @Override
    public void onWebviewPayFinish(boolean ok, String orderId) {
        Logger.d(TAG, "pay result:" + ok + "  pay order:" + orderId);
        PayData payData = allPayDatas.get(orderId);
        if (ok) {
            onPaidRequest(payData, 10);
        } else {
            onPaidRequest(payData, 11);
        }
    }

    @Override
    public void onWebviewFinish() {
        Logger.d(TAG, "close webview");
    }

    /**
     * True whenever the GameMark property is non-empty.
     */
    private boolean isZq() {
        return !TextUtils.isEmpty(getPropertiesByKey("GameMark"));
    }

    private boolean isOppo() {
        String id = getRealPlatId();
        Logger.d(TAG, "realid:" + id);
        return "15".equals(id);
    }

    /**
     * Reduces the platform id to its last three digits: "2015" gives "15", and "15" stays "15". An
     * empty id gives an empty string, and a non-numeric id throws NumberFormatException.
     */
    private String getRealPlatId() {
        String id = getPlatformId();
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        int i = Integer.valueOf(id);
        int remainder = i % 1000;
        return "" + remainder;
    }

    public boolean isCreateOrder() {
        return isCreateOrder;
    }

    /**
     * The argument is ignored; the result is the flag set by the latest pay decision.
     */
    public boolean isCreated(PayData data) {
        return isCreated;
    }

    /**
     * Handler behind the identifier-listener proxy made in getOAID. Any method called on the proxy
     * lands here, reads the OAID from the second argument, refreshes imei and androidid, and posts
     * all three as result 33.
     */
    private class methodOnSupport implements InvocationHandler {


        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                // Calls getOAID on the second argument by reflection. When there are fewer
                // arguments or no such method, the exception is logged and oaid keeps its previous
                // value, but the result below is still posted.
                Class<?> cls = args[1].getClass();
                Method getOaid = cls.getMethod("getOAID");
                oaid = (String) getOaid.invoke(args[1]);
                Logger.d(TAG, "OnSupport: oaid:" + oaid);
                Logger.d(TAG, "OnSupport: deviceid:" + deviceId);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }

            // imei is refreshed only with phone-state access and is never left null by this step:
            // an empty read becomes an empty string.
            if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                imei = TextUtils.isEmpty(DeviceUtils.getDeviceID(getParentActivity())) ? "" : DeviceUtils.getDeviceID(getParentActivity());
            }
            androidid = DeviceUtils.getAndroidId(getParentActivity());
            try {
                JSONObject oaid_jo = new JSONObject();
                oaid_jo.put("imei", imei);
                oaid_jo.put("androidid", androidid);
                oaid_jo.put("oaid", oaid);
                MainApplication.getInstance().onResult(33, oaid_jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns null for every method, which suits a void callback.
            return null;
        }
    }

    /**
     * Fetches the OAID once. If oaid is already set it only logs; otherwise it builds a proxy for
     * whichever listener interface exists and calls MdidSdkHelper.InitSdk through reflection with
     * the current activity. Depending on the return code, it either waits for the proxy's callback
     * or posts the identifiers at once.
     */
    @Override
    public void getOAID() {
        int initCode = -1;
        if (!TextUtils.isEmpty(oaid)) {
            Logger.d(TAG, "oaid:" + oaid);
        } else {
            try {
                Class<?> listenerClass = null;
                // When both interface names exist, the second check overwrites the first, so the
                // second one is used.
                if (isExistClass("com.bun.supplier.IIdentifierListener")) {
                    listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
                }
                if (isExistClass("com.bun.miitmdid.interfaces.IIdentifierListener")) {
                    listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                }

                // When neither interface exists, listenerClass is null and calling getClassLoader
                // on it throws. The catch then leaves initCode at -1.
                Object identifierListener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new methodOnSupport());
                long begin = System.currentTimeMillis();
                Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);
                int rv = (Integer) initSdk.invoke(null, getParentActivity(), true, identifierListener);
                initCode = rv;
                long cost = System.currentTimeMillis() - begin;
                Class<?> errorCode = Class.forName("com.bun.miitmdid.core.ErrorCode");
                if (rv == (Integer) errorCode.getField("INIT_ERROR_DEVICE_NOSUPPORT").get(null)) {
                    //不支持的设备
                    Logger.e(TAG, "不支持的设备");
                } else if (rv == (Integer) errorCode.getField("INIT_ERROR_LOAD_CONFIGFILE").get(null)) {
                    //加载配置文件出错
                    Logger.e(TAG, "加载配置文件失败");
                } else if (rv == (Integer) errorCode.getField("INIT_ERROR_MANUFACTURER_NOSUPPORT").get(null)) {
                    //不支持的设备厂商
                    Logger.e(TAG, "不支持的设备厂商");
                } else if (rv == (Integer) errorCode.getField("INIT_ERROR_RESULT_DELAY").get(null)) {
                    //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
                    Logger.e(TAG, "数据异步返回");
                } else if (rv == (Integer) errorCode.getField("INIT_HELPER_CALL_ERROR").get(null)) {
                    //反射调用出错
                    Logger.e(TAG, "反射调用失败");
                }
                Logger.d(TAG, "consume time:" + cost + "ms");
                Logger.d(TAG, "return value: " + rv);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "" + e.getMessage());
            }
            // For any return code other than 1008614 and 0, including the -1 left when reflection
            // fails, no callback is waited for. The identifiers are posted at once, with oaid
            // possibly null.
            if (initCode != 1008614 && initCode != 0) {
                if (ZQPermissions.isGranted(getParentActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    imei = TextUtils.isEmpty(DeviceUtils.getDeviceID(getParentActivity())) ? "" : DeviceUtils.getDeviceID(getParentActivity());
                }
                androidid = DeviceUtils.getAndroidId(getParentActivity());
                try {
                    JSONObject oaid_jo = new JSONObject();
                    oaid_jo.put("imei", imei);
                    oaid_jo.put("androidid", androidid);
                    oaid_jo.put("oaid", oaid);
                    MainApplication.getInstance().onResult(33, oaid_jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Probes for a class by name; only ClassNotFoundException is treated as absence.
     */
    private boolean isExistClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, className + " is not exist");
            return false;
        }
    }

    /**
     * Posts one encrypted heartbeat on a worker thread with the given flag: 0 from the timer and
     * onRequest, 1 from onPause. A successful reply can start the guest device limit or force a
     * logout.
     */
    private void reportAntiIndulgenceHeartbeat(final int flag) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Only age -1 and ages 1 to 17 are reported. Age 0 and adults send nothing, even
                // while the timer keeps firing.
                if (userAge == -1 || (userAge >= 1 && userAge < 18)) {
                    try {
                        JSONObject postJson = new JSONObject();
                        // Integer.valueOf throws when SAppId or PlatformId is empty or not
                        // numeric. The catch below then drops this heartbeat quietly.
                        postJson.put("appid", Integer.valueOf(getServerAppId()));
                        postJson.put("platid", Integer.valueOf(getPlatformId()));
                        if(!TextUtils.isEmpty(mAccountId)){
                            postJson.put("plataccount", mAccountId);
                        }
                        if(!TextUtils.isEmpty(mSessionId)){
                            postJson.put("session", mSessionId);
                        }
                        postJson.put("flag", flag);
                        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
                        // The JSON is encrypted with the embedded RSA public key, and the result
                        // of RSACrypt.encode is the request body.
                        String requestData = RSACrypt.encode(RSACrypt.encryptByPublicKey(postJson.toString().getBytes(), publicKey));
                        Logger.d(TAG, "requestData:" + requestData);

                        String url = "http://s.api.sdkvendor.example/sdk/api?do=AccountHeartBeat";
                        String result = HttpClientUtil.postString(url, requestData);
                        JSONObject json = new JSONObject(result);
                        // The labelled block lets a guest over the device limit leave before the
                        // logout check on pflag.
                        reply:
                        if ("0".equals(json.optString("state"))) {
                            String msg = json.optString("msg");
                            JSONObject dataJson = json.optJSONObject("data");
                            // optJSONObject returns null when data is missing. optInt on that null
                            // throws, and the outer catch absorbs it.
                            int ts = dataJson.optInt("ts");
                            // This local pflag shadows the field of the same name, so the field
                            // that gates pay keeps its value.
                            int pflag = dataJson.optInt("pflag", 1);
                            Logger.d(TAG, "msg:" + msg + " ts:" + ts + " pflag:" + pflag);
                            // For a guest with dflag 1, a ts of 4000 is at least 3600, so the
                            // device limit is checked with 4000 and pflag is ignored. A ts of 1200
                            // falls through to the pflag check.
                            if(userAge == -1 && dflag == 1){
                                if(ts >= 3600){
                                    reportAntiIndulgenceDeviceTimeLimit(ts);
                                    break reply;
                                }
                            }
                            if (pflag == 0) {
                                Logger.d(TAG, "引导注销");
                                // With lflag 1 a pflag of 0 is only logged. Otherwise the logout
                                // toast is shown and MainApplication.logout runs from this worker
                                // thread.
                                if (lflag == 1) {
                                    Logger.d(TAG, "终止注销");
                                } else {
                                    toastMakeText(antiaddictionLogoutToast);
                                    MainApplication.getInstance().logout();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the account's recharge total on a worker thread, then places the pending
     * _payData order. isCreated is false when the total reaches the monthly cap. Because the order
     * is placed here, pay returns before the order exists for ages 8 to 17.
     */
    private void reportAntiIndulgenceRecharge() {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject postJson = new JSONObject();
                    postJson.put("appid", Integer.valueOf(getServerAppId()));
                    postJson.put("platid", Integer.valueOf(getPlatformId()));
                    // PayData extras supply the platform account id; with no pending order, only
                    // the ids known from login are sent.
                    if(_payData == null){
                    }else {
                        if(!TextUtils.isEmpty(_payData.getEx().get("UserId"))){
                            postJson.put("plataccoid", _payData.getEx().get("UserId"));
                        }
                    }
                    if(!TextUtils.isEmpty(mAccountId)){
                        postJson.put("plataccount", mAccountId);
                    }
                    if(!TextUtils.isEmpty(mSessionId)){
                        postJson.put("session", mSessionId);
                    }
                    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
                    String requestData = RSACrypt.encode(RSACrypt.encryptByPublicKey(postJson.toString().getBytes(), publicKey));
                    Logger.d(TAG, "requestData:" + requestData);

                    String url = "http://s.api.sdkvendor.example/sdk/api?do=SearchAccountRecharge";
                    String result = HttpClientUtil.postString(url, requestData);
                    JSONObject json = new JSONObject(result);
                    if ("0".equals(json.optString("state"))) {
                        String msg = json.optString("msg");
                        JSONObject dataJson = json.optJSONObject("data");
                        int amount = dataJson.optInt("amount");
                        Logger.d(TAG, "msg:" + msg + " amount:" + amount);
                        // Reads userAge at reply time. If it has moved outside 8 to 17 since pay
                        // queued this task, state 0 results in no pay call.
                        if (userAge >= 8 && userAge < 16) {
                            isCreateOrder = true;
                            // The cap is the same for both age bands: 39999 lets the order through
                            // with isCreated true, while 40000 refuses it with a toast but still
                            // calls pay.
                            if (amount >= 40000) {
                                isCreated = false;
                                toastMakeText("您当月充值已达上限，请您理性消费。");
                            } else {
                                isCreated = true;
                            }
                            MainApplication.getInstance().pay(_payData);
                            isCreateOrder = false;
                        } else if (userAge >= 16 && userAge < 18) {
                            isCreateOrder = true;
                            if (amount >= 40000) {
                                isCreated = false;
                                toastMakeText("您当月充值已达上限，请您理性消费。");

                            } else {
                                isCreated = true;
                            }
                            MainApplication.getInstance().pay(_payData);
                            isCreateOrder = false;
                        }
                    } else {
                        isCreateOrder = true;
                        isCreated = true;
                        MainApplication.getInstance().pay(_payData);
                        isCreateOrder = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateOrder = true;
                    isCreated = true;
                    MainApplication.getInstance().pay(_payData);
                    isCreateOrder = false;
                }
            }
        });
    }

    /**
     * Loads the anti-addiction switches on a worker thread. On state 0 each field takes the server
     * value or the same default as its initializer. Any failure, including a missing data object,
     * leaves the current values.
     */
    private void reportAntiIndulgenceConfig() {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject postJson = new JSONObject();
                    postJson.put("appid", Integer.valueOf(getServerAppId()));
                    postJson.put("platid", Integer.valueOf(getPlatformId()));

                    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
                    String requestData = RSACrypt.encode(RSACrypt.encryptByPublicKey(postJson.toString().getBytes(), publicKey));
                    Logger.d(TAG, "requestData:" + requestData);

                    String url = "http://s.api.sdkvendor.example/sdk/api?do=SearchAppConfig";
                    String result = HttpClientUtil.postString(url, requestData);
                    JSONObject json = new JSONObject(result);
                    if ("0".equals(json.optString("state"))) {
                        String msg = json.optString("msg");
                        JSONObject dataJson = json.optJSONObject("data");
                        fflag = dataJson.optInt("fflag",1);
                        lflag = dataJson.optInt("lflag",1);
                        aflag = dataJson.optInt("aflag",0);
                        pflag = dataJson.optInt("pflag",1);
                        dflag = dataJson.optInt("dflag",0);
                        interval = dataJson.optInt("interval",180);
                        Logger.d(TAG, "msg:" + msg + " fflag:" + fflag + " lflag:" + lflag + " aflag:" + aflag + " pflag:" + pflag + " dflag:" + dflag + " interval:" + interval);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports guest play time for this device, identified by its Android id, on a worker thread. A
     * reply with pflag 0 shows the logout toast and logs out regardless of lflag.
     */
    private void reportAntiIndulgenceDeviceTimeLimit(final int ts) {
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject postJson = new JSONObject();
                    postJson.put("appid", Integer.valueOf(getServerAppId()));
                    postJson.put("deviceid", DeviceUtils.getAndroidId(getParentActivity()));
                    postJson.put("ts",ts);
                    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQKcsAAQ/uGZyQvE1q1GHo1dj1\rzpHkUADjfd1EnLJRwetw2xIrY6rMmvOlyjVJKH+6npBUe1OFH+kASREBGm3Ce0fV\r8hyfeITmJatZijD74Fk8/TbNjYS90P5HqlXWRF9xpmYHZhmzpUzffcJxnRrAywoU\r2Qi6x/p1SkuzottbbwIDAQAB";
                    String requestData = RSACrypt.encode(RSACrypt.encryptByPublicKey(postJson.toString().getBytes(), publicKey));
                    Logger.d(TAG, "requestData:" + requestData);

                    String url = "http://s.api.sdkvendor.example/sdk/api?do=DeviceTimeLimit";
                    String result = HttpClientUtil.postString(url, requestData);
                    Logger.d(TAG,"r:" + result);
                    JSONObject json = new JSONObject(result);
                    if ("0".equals(json.optString("state"))) {
                        String msg = json.optString("msg");
                        JSONObject dataJson = json.optJSONObject("data");
                        int pflag = dataJson.optInt("pflag", 1);
                        Logger.d(TAG, "msg:" + msg + " guest pflag:" + pflag);
                        // The default of 1 means a missing pflag never forces a logout.
                        if (pflag == 0) {
                            Logger.d(TAG, "引导游客注销");
                            toastMakeText(antiaddictionLogoutToast);
                            MainApplication.getInstance().logout();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a short toast on the UI thread unless the cancelToast property is true, in which case
     * the text is only logged. It can be called from any thread.
     */
    private void toastMakeText(final String text) {
        boolean cancelToast = Boolean.parseBoolean(getPropertiesByKey("cancelToast"));
        if (cancelToast) {
            Logger.d(TAG, "" + text);
            return;
        }
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getParentActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * IMEI wins when non-empty. Otherwise oaid is returned, which may be null or empty, so callers
     * test the result with TextUtils.isEmpty.
     */
    private String getDeviceId() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        } else {
            return oaid;
        }
    }

    /**
     * Builds the activation JSON and sends it on the calling thread, which is the polling timer's
     * thread when reached from a poll. Each field falls back to "unknown" when empty, except the
     * platform id, the time and the empty local IP.
     */
    private void reportActivation() {

        Logger.d(TAG, "reportActivation");

        JSONObject act_jo = new JSONObject();
        try {
            // act_time is the current epoch time in milliseconds, written as a string.
            act_jo.put("act_time", "" + new Date().getTime());
            act_jo.put("act_system", "android " + DeviceUtils.getReleaseVersion());
            act_jo.put("act_local_ip", "");
            act_jo.put("act_platform_id", getPlatformId());
            act_jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            act_jo.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            act_jo.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            act_jo.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
            act_jo.put("act_operator", TextUtils.isEmpty("" + DeviceUtils.getProviderName(getParentActivity())) ? "unknown" : "" + DeviceUtils.getProviderName(getParentActivity()));
            act_jo.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(getParentActivity())) ? "unknown" : DeviceUtils.getMacAddressInfo(getParentActivity()));
            act_jo.put("act_unique_id", TextUtils.isEmpty(getDeviceId()) ? "unknown" : getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String actJson = act_jo.toString();
        ZQBInternalAnalytics.getInstance().activation(actJson);
    }

    /**
     * Builds the login JSON with the ids from _loginData, which onLoginedRequest sets before
     * calling here, and sends it from a worker thread.
     */
    private void reportLogin() {
        Logger.d(TAG, "reportLogin");

        JSONObject login_jo = new JSONObject();
        try {
            login_jo.put("act_time", "" + new Date().getTime());
            login_jo.put("act_local_ip", "");
            login_jo.put("act_platform_id", getPlatformId());
            login_jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            login_jo.put("act_unique_id", TextUtils.isEmpty(getDeviceId()) ? "unknown" : getDeviceId());
            login_jo.put("act_account_id", TextUtils.isEmpty(_loginData.getUserId()) ? "unknown" : _loginData.getUserId());
            // For these builds the nickname replaces the login user id set just above.
            if (isZq() || isOppo()) {
                login_jo.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            login_jo.put("act_session_id", TextUtils.isEmpty(_loginData.getSessionId()) ? "unknown" : _loginData.getSessionId());
            login_jo.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            login_jo.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String loginJson = login_jo.toString();
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // If no account id is known yet, the worker waits 30 seconds once and then sends
                // the report anyway.
                if (TextUtils.isEmpty(mAccountId)) {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ZQBInternalAnalytics.getInstance().login(loginJson);
            }
        });
    }

    /**
     * Builds two payloads: a create-role event stamped with the role creation time, and a
     * role-login event stamped with the current time that also carries device details. Both are
     * sent from one worker, create-role first.
     */
    private void reportCreateRole() {
        Logger.d(TAG, "reportCreateRole");
        JSONObject role_jo = new JSONObject();
        JSONObject role_jo2 = new JSONObject();
        try {
            // Without a roleCTime extra the time is sent as "1". With one, seconds become
            // milliseconds, for example "1200" becomes 1200000. A non-numeric value throws
            // NumberFormatException, which the JSONException handler does not catch.
            long role_cTime = 1;
            if(_playerData.getEx() != null && _playerData.getEx().containsKey("roleCTime")){
                role_cTime = Long.valueOf(_playerData.getEx().get("roleCTime")) * 1000;
            }

            role_jo.put("act_time", "" + role_cTime);
            role_jo.put("act_local_ip", "");
            role_jo.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            role_jo.put("act_platform_id", getPlatformId());
            role_jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            role_jo.put("act_account_id", TextUtils.isEmpty(mAccountId) ? "unknown" : mAccountId);
            if (isZq() || isOppo()) {
                role_jo.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            role_jo.put("act_role_id", TextUtils.isEmpty("" + getRoleId()) ? "unknown" : "" + getRoleId());
            role_jo.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            role_jo.put("act_server_id", TextUtils.isEmpty(_playerData.getServerNo()) ? "unknown" : _playerData.getServerNo());
            role_jo.put("act_session_id", TextUtils.isEmpty(mSessionId) ? "unknown" : mSessionId);

            role_jo2.put("act_time", "" + System.currentTimeMillis());
            role_jo2.put("act_local_ip", "");
            role_jo2.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            role_jo2.put("act_platform_id", getPlatformId());
            role_jo2.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            role_jo2.put("act_account_id", TextUtils.isEmpty(mAccountId) ? "unknown" : mAccountId);
            if (isZq() || isOppo()) {
                role_jo2.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            role_jo2.put("act_role_id", TextUtils.isEmpty("" + getRoleId()) ? "unknown" : "" + getRoleId());
            role_jo2.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            role_jo2.put("act_server_id", TextUtils.isEmpty(_playerData.getServerNo()) ? "unknown" : _playerData.getServerNo());
            role_jo2.put("act_session_id", TextUtils.isEmpty(mSessionId) ? "unknown" : mSessionId);
            role_jo2.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
            // Unlike reportActivation, the operator is sent here as a number parsed by
            // Integer.valueOf, which throws for a provider name that is not numeric.
            role_jo2.put("act_operator", TextUtils.isEmpty("" + DeviceUtils.getProviderName(getParentActivity())) ? "unknown" : Integer.valueOf(DeviceUtils.getProviderName(getParentActivity())));
            role_jo2.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(getParentActivity())) ? "unknown" : DeviceUtils.getMacAddressInfo(getParentActivity()));
            role_jo2.put("act_unique_id", TextUtils.isEmpty(getDeviceId()) ? "unknown" : getDeviceId());
            role_jo2.put("act_system", TextUtils.isEmpty("android " + DeviceUtils.getReleaseVersion()) ? "unknown" : "android " + DeviceUtils.getReleaseVersion());
            role_jo2.put("act_package_name", TextUtils.isEmpty(DeviceUtils.getPackageName(getParentActivity())) ? "unknown" : DeviceUtils.getPackageName(getParentActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String roleJson = role_jo.toString();
        final String roleJson2 = role_jo2.toString();
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAccountId)) {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ZQBInternalAnalytics.getInstance().createRole(roleJson);
                ZQBInternalAnalytics.getInstance().loginRole(roleJson2);
            }
        });

    }

    /**
     * Builds the role-login JSON with account, role, server, session and device details, and sends
     * it from a worker thread. _playerData must be set, as enterGame does before calling here.
     */
    private void reportRoleLogin() {
        Logger.d(TAG, "reportRoleLogin");
        JSONObject role_jo = new JSONObject();
        try {
            role_jo.put("act_time", "" + System.currentTimeMillis());
            role_jo.put("act_local_ip", "");
            role_jo.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            role_jo.put("act_platform_id", getPlatformId());
            role_jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            role_jo.put("act_account_id", TextUtils.isEmpty(mAccountId) ? "unknown" : mAccountId);
            if (isZq() || isOppo()) {
                role_jo.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            role_jo.put("act_role_id", TextUtils.isEmpty("" + getRoleId()) ? "unknown" : "" + getRoleId());
            role_jo.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            role_jo.put("act_server_id", TextUtils.isEmpty(_playerData.getServerNo()) ? "unknown" : _playerData.getServerNo());
            role_jo.put("act_session_id", TextUtils.isEmpty(mSessionId) ? "unknown" : mSessionId);
            role_jo.put("act_phone_info", TextUtils.isEmpty(DeviceUtils.getProductInfo()) ? "unknown" : DeviceUtils.getProductInfo());
            role_jo.put("act_operator", TextUtils.isEmpty("" + DeviceUtils.getProviderName(getParentActivity())) ? "unknown" : Integer.valueOf(DeviceUtils.getProviderName(getParentActivity())));
            role_jo.put("act_mac_address", TextUtils.isEmpty(DeviceUtils.getMacAddressInfo(getParentActivity())) ? "unknown" : DeviceUtils.getMacAddressInfo(getParentActivity()));
            role_jo.put("act_unique_id", TextUtils.isEmpty(getDeviceId()) ? "unknown" : getDeviceId());
            role_jo.put("act_system", TextUtils.isEmpty("android " + DeviceUtils.getReleaseVersion()) ? "unknown" : "android " + DeviceUtils.getReleaseVersion());
            role_jo.put("act_package_name", TextUtils.isEmpty(DeviceUtils.getPackageName(getParentActivity())) ? "unknown" : DeviceUtils.getPackageName(getParentActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String roleJson = role_jo.toString();
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAccountId)) {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                ZQBInternalAnalytics.getInstance().loginRole(roleJson);
            }
        });
    }

    /**
     * Builds the pay JSON from the pending _payData and its extras, then sends it on the calling
     * thread. Each extra falls back to "unknown" when missing or empty.
     */
    private void reportPay() {
        Logger.d(TAG, "reportPay");

        JSONObject pay_jo = new JSONObject();
        try {
            pay_jo.put("act_time", "" + new Date().getTime());
            pay_jo.put("act_local_ip", "");
            pay_jo.put("act_platform_id", getPlatformId());
            pay_jo.put("act_account_id", TextUtils.isEmpty(_payData.getEx().get("UserId")) ? "unknown" : _payData.getEx().get("UserId"));
            if (isZq() || isOppo()) {
                pay_jo.put("act_account_id", TextUtils.isEmpty(mPassId) ? "unknown" : mPassId);
            }
            pay_jo.put("act_cp_id", TextUtils.isEmpty(getCPid()) ? "unknown" : getCPid());
            pay_jo.put("act_adcode", TextUtils.isEmpty(getAdCode(getParentActivity())) ? "unknown" : getAdCode(getParentActivity()));
            pay_jo.put("act_game_id", TextUtils.isEmpty(getServerAppId()) ? "unknown" : getServerAppId());
            pay_jo.put("act_server_id", TextUtils.isEmpty(_payData.getEx().get("UserServerId")) ? "unknown" : _payData.getEx().get("UserServerId"));
            pay_jo.put("act_role_id", TextUtils.isEmpty(_payData.getEx().get("UserRoleId")) ? "unknown" : _payData.getEx().get("UserRoleId"));
            // Always "1" for reports made from this class.
            pay_jo.put("act_client_server", "1");
            pay_jo.put("act_plat_order", TextUtils.isEmpty(_payData.getEx().get("OutOrderID")) ? "unknown" : _payData.getEx().get("OutOrderID"));
            pay_jo.put("act_game_order", TextUtils.isEmpty(_payData.getMyOrderId()) ? "unknown" : _payData.getMyOrderId());
            pay_jo.put("act_goods_id", TextUtils.isEmpty(_payData.getProductId()) ? "unknown" : _payData.getProductId());
            pay_jo.put("act_gold", TextUtils.isEmpty(_payData.getEx().get("GameMoneyAmount")) ? "unknown" : _payData.getEx().get("GameMoneyAmount"));
            pay_jo.put("act_amount", TextUtils.isEmpty("" + _payData.getProductRealPrice()) ? "unknown" : "" + _payData.getProductRealPrice());
            pay_jo.put("act_role_level", TextUtils.isEmpty(_payData.getEx().get("UserLevel")) ? "unknown" : _payData.getEx().get("UserLevel"));
            pay_jo.put("act_vip_level", TextUtils.isEmpty(_payData.getEx().get("UserGamerVip")) ? "unknown" : _payData.getEx().get("UserGamerVip"));
            // The plat adcode is sent only when the extras contain the key; a present but empty
            // value is sent as "unknown".
            if (_payData.getEx().containsKey("PlatAdcode")) {
                pay_jo.put("act_plat_adcode", TextUtils.isEmpty(_payData.getEx().get("PlatAdcode")) ? "unknown" : _payData.getEx().get("PlatAdcode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String payJson = pay_jo.toString();
        ZQBInternalAnalytics.getInstance().pay(payJson);
    }

}
