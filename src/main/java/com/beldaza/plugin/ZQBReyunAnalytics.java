/*
 * Forwards account, payment and exit events to an IReYunAnalytics plugin obtained from
 * PluginFactory, through one lazily created shared instance. init() must run first. It stores the
 * plugin in analyticsPlugin, and every later call checks that field. While the field is null,
 * calls do nothing, so events sent before init or after a failed load are dropped rather than
 * thrown. isSupport lets callers ask the plugin whether a named method exists before relying on
 * it.
 */
package com.beldaza.plugin;

import com.beldaza.IReYunAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBReyunAnalytics {
    private static ZQBReyunAnalytics instance = null;
    private IReYunAnalytics analyticsPlugin;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor stops other code from making a second one.
     */
    static public ZQBReyunAnalytics getInstance() {
        if (ZQBReyunAnalytics.instance == null) {
            ZQBReyunAnalytics.instance = new ZQBReyunAnalytics();
        }
        return ZQBReyunAnalytics.instance;
    }

    private ZQBReyunAnalytics() {
    }

    public void init(){
        Logger.d("ZQSDK PLUGIN", "ZQBReyunAnalytics init()");
        // Replaces any plugin loaded earlier, and the cast means whatever PluginFactory returns
        // for 9 must implement IReYunAnalytics.
        analyticsPlugin = (IReYunAnalytics) PluginFactory.getInstance().initPlugin(
                9
        );
    }

    /**
     * Returns false before init or after a failed load, so callers can probe support without their
     * own null check.
     */
    public boolean isSupport(String funcName) {
        if (analyticsPlugin == null) {
            return false;
        }
        return analyticsPlugin.isSupportMethod(funcName);
    }

    public void register(String channelId, String vipLevel, String roleName,
                         String gender, String age) {
        Logger.d("ZQSDK PLUGIN", "ZQBReyunAnalytics register()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.register(channelId, vipLevel, roleName, gender, age);
    }

    /**
     * Unlike register, vipLevel arrives here as an int and is passed through unchanged.
     */
    public void login(String channelId, int vipLevel, String roleName, String gender, String age) {
        Logger.d("ZQSDK PLUGIN", "ZQBReyunAnalytics login()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.login(channelId, vipLevel, roleName, gender, age);
    }

    public void setPaymentStart(String iapId, String accountId, String iapName, float price,
                                float amount, String currencyType, int result) {
        Logger.d("ZQSDK PLUGIN", "ZQBReyunAnalytics setPaymentStart()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.setPaymentStart(iapId, accountId, iapName, price, amount, currencyType,
                result);
    }

    public void setPayment(String iapId, String accountId, String iapName, float price,
                                float amount, String currencyType, int paymentType, int result) {
        Logger.d("ZQSDK PLUGIN", "ZQBReyunAnalytics setPayment()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.setPayment(iapId, accountId, iapName, price, amount, currencyType,
                paymentType, result);
    }

    public void exitSdk() {
        Logger.d("ZQSDK PLUGIN", "ZQBReyunAnalytics exitSdk()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.exitSdk();
    }
}
