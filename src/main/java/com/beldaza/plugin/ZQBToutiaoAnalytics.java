/*
 * Sends register, login, purchase, exit and activity lifecycle events to an ITouTiaoAnalytics
 * plugin created by PluginFactory, through one shared instance made on first use. init() must come
 * first. Every other method checks the plugin reference it stores and returns quietly while that
 * reference is null. As a result, no event reaches the plugin before init or after a failed load.
 */
package com.beldaza.plugin;

import android.app.Activity;

import com.beldaza.ITouTiaoAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBToutiaoAnalytics {
    private static ZQBToutiaoAnalytics instance = null;
    private ITouTiaoAnalytics analyticsPlugin;

    static public ZQBToutiaoAnalytics getInstance() {
        if (ZQBToutiaoAnalytics.instance == null) {
            ZQBToutiaoAnalytics.instance = new ZQBToutiaoAnalytics();
        }
        return ZQBToutiaoAnalytics.instance;
    }

    private ZQBToutiaoAnalytics() {
    }

    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics init()");
        // Loads the plugin under 11; the cast requires the returned object to implement
        // ITouTiaoAnalytics.
        analyticsPlugin = (ITouTiaoAnalytics) PluginFactory.getInstance().initPlugin(11);
    }

    public boolean isSupport(String funcName) {
        if (analyticsPlugin == null) {
            return false;
        }
        return analyticsPlugin.isSupportMethod(funcName);
    }

    public void register(String registerType, boolean isSuccess){
        Logger.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics register()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.register(registerType, isSuccess);
    }

    /**
     * isSuccess is forwarded exactly as given, so a failed login is reported too when the caller
     * passes false.
     */
    public void login(String registerType, String serverId, boolean isSuccess){
        Logger.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics login()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.login(registerType, serverId, isSuccess);
    }

    /**
     * All eight arguments are forwarded in the same order; currencyAmount and iapAmount are ints
     * here, unlike the float amounts used by ZQBReyunAnalytics.
     */
    public void setPurchase(String iapName, String currencyType, String contentType,
                           int currencyAmount, String paymentType, String contentId,
                           boolean isSuccess, int iapAmount) {
        Logger.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics setPayment()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.setPurchase(iapName, currencyType, contentType,
                        currencyAmount, paymentType, contentId, isSuccess, iapAmount);
    }

    public void exitSdk() {
        Logger.d("ZQSDK PLUGIN", "ZQBToutiaoAnalytics exitSdk()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.exitSdk();
    }

    /**
     * Forwards the given Activity; like onPause, it is a no-op before init.
     */
    public void onResume(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBTouTiaoAnalytics onResume()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBTouTiaoAnalytics onPause()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onPause(activity);
    }
}
