/*
 * Wraps an ITDAnalytics plugin from PluginFactory behind one lazily created instance, forwarding
 * account, charge and activity lifecycle events to it. init() loads the plugin. Every other method
 * returns without effect while the field is null, so calls made before init or after a failed load
 * are ignored.
 */
package com.beldaza.plugin;

import android.app.Activity;

import com.beldaza.ITDAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBTDAnalytics {
    private static ZQBTDAnalytics instance = null;
    private ITDAnalytics analyticsPlugin;

    static public ZQBTDAnalytics getInstance() {
        if (ZQBTDAnalytics.instance == null)
            ZQBTDAnalytics.instance = new ZQBTDAnalytics();
        return ZQBTDAnalytics.instance;
    }

    private ZQBTDAnalytics() {
    }

    /**
     * Loads the plugin registered under 10 and casts it to ITDAnalytics; calling init again
     * replaces the stored plugin.
     */
    public void init() {

        Logger.d("ZQSDK PLUGIN", "ZQBTDAnalytics init()");
        analyticsPlugin = (ITDAnalytics) PluginFactory.getInstance()
                .initPlugin(10);
    }

    public boolean isSupport(String funcName) {
        if (analyticsPlugin == null)
            return false;
        return analyticsPlugin.isSupportMethod(funcName);
    }

    public void account(String accountId, int status, String vipLevel,
            String type) {
        Logger.d("ZQSDK PLUGIN", "ZQBTDAnalytics account()");
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.account(accountId, status, vipLevel, type);
    }

    /**
     * Amounts are doubles here and are forwarded unchanged; onChargeSuccess later receives only
     * the orderId.
     */
    public void onChargeRequest(String orderId, String accountId,
            String iapName, double currencyAmount, double virtualAmount,
            String paymentType) {
        Logger.d("ZQSDK PLUGIN", "ZQBTDAnalytics onChargeRequest()");
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onChargeRequest(orderId, accountId, iapName,
                currencyAmount, virtualAmount, paymentType);
    }

    public void onChargeSuccess(String orderId) {
        Logger.d("ZQSDK PLUGIN", "ZQBTDAnalytics onChargeSuccess()");
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onChargeSuccess(orderId);
    }

    /**
     * Forwards the Activity it is given; like onPause, it does nothing until init has loaded the
     * plugin.
     */
    public void onResume(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBTDAnalytics onResume()");
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBTDAnalytics onPause()");
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onPause(activity);
    }

}
