/*
 * Routes registration, login, payment and session-resume events from one shared instance to the
 * IGDTAnalytics plugin that PluginFactory returns for the number used in init. A payment is
 * reported in two steps, setPaymentStart and then setPayment, and both take the same channel,
 * amount and currency arguments. Nothing here links the two calls or checks their order. Before
 * init, or when the factory returned null, every call logs and is dropped.
 */
package com.beldaza.plugin;

import android.app.Activity;

import com.beldaza.IGDTAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBGDTAnalytics {
    private static ZQBGDTAnalytics instance = null;
    /**
     * Null until init; the null checks make every wrapper a no-op in that state.
     */
    private IGDTAnalytics analyticsPlugin = null;

    private ZQBGDTAnalytics() {
    }

    public static ZQBGDTAnalytics getInstance() {
        if (instance == null) {
            instance = new ZQBGDTAnalytics();
        }
        return instance;
    }

    /**
     * 初始化统计插件
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBGDTAnalytics init()");
        analyticsPlugin = (IGDTAnalytics) PluginFactory.getInstance().initPlugin(12);
    }

    /**
     * 判断当前插件是否支持指定方法
     *
     * @param name 方法名
     * @return boolean
     */
    public boolean isSupport(String name) {
        if (analyticsPlugin == null) {
            return false;
        }
        return analyticsPlugin.isSupportMethod(name);
    }

    /**
     * 用户注册事件
     *
     * @param accountID 用户ID
     */
    public void register(String accountID) {
        Logger.d("ZQSDK PLUGIN", "ZQBGDTAnalytics register()");
        if (analyticsPlugin == null) {
            return;
        }
        // register and login take only an account ID, which is forwarded even if null or empty.
        analyticsPlugin.register(accountID);
    }

    /**
     * 用户登陆事件
     *
     * @param accountID 账号ID
     */
    public void login(String accountID) {
        Logger.d("ZQSDK PLUGIN", "ZQBGDTAnalytics login()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.login(accountID);
    }

    /**
     * 用户开始支付事件
     *
     * @param channel  支付渠道ID
     * @param value    支付金额
     * @param currency 货币类型
     */
    public void setPaymentStart(String channel, float value, String currency) {
        Logger.d("ZQSDK PLUGIN", "ZQBGDTAnalytics setPaymentStart()");
        if (analyticsPlugin == null) {
            return;
        }
        // value goes through as a float in whatever unit currency implies; no conversion or
        // rounding happens here.
        analyticsPlugin.setPaymentStart(channel, value, currency);
    }

    /**
     * 用户完成支付
     *
     * @param channel  支付渠道ID
     * @param value    支付金额
     * @param currency 货币类型
     */
    public void setPayment(String channel, float value, String currency) {
        Logger.d("ZQSDK PLUGIN", "ZQBGDTAnalytics setPayment()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.setPayment(channel, value, currency);
    }

    /**
     * 会话开始事件
     * @param activity 上下文
     */
    public void onResume(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBGDTAnalytics onResume()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onResume(activity);
    }
}
