/*
 * Forwards registration and payment events from one shared instance to the IPAPAnalytics plugin
 * that PluginFactory returns for the number used in init. Both methods log their name and drop the
 * call when no plugin is loaded. Otherwise they pass every argument through in the declared order
 * without checking it.
 */
package com.beldaza.plugin;

import com.beldaza.IPAPAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBPAPAnalytics {
    private static ZQBPAPAnalytics instance = null;
    /**
     * Null until init; every wrapper checks it before forwarding.
     */
    private IPAPAnalytics analyticsPlugin = null;

    private ZQBPAPAnalytics() {

    }

    public static ZQBPAPAnalytics getInstance() {
        if (instance == null) {
            instance = new ZQBPAPAnalytics();
        }
        return instance;
    }

    /**
     * 初始化统计插件
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBPAPAnalytics init()");
        // Running init again replaces the plugin, possibly with null.
        analyticsPlugin = (IPAPAnalytics) PluginFactory.getInstance().initPlugin(15);
    }

    /**
     * 判断当前插件是否支持指定方法
     *
     * @param name 方法名
     * @return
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
     * @param cmd       命令类型
     * @param mediaCode
     */
    public void register(String cmd, boolean mediaCode) {
        Logger.d("ZQSDK PLUGIN", "ZQBPAPAnalytics register()");
        if (analyticsPlugin == null) {
            return;
        }
        // mediaCode is a boolean here but a String in setPayment; each is passed as given, with no
        // conversion between the two calls.
        analyticsPlugin.register(cmd, mediaCode);
    }

    /**
     * 用户支付事件
     *
     * @param mediaCode
     * @param cmd
     * @param mediaParam
     * @param sex           性别
     * @param gameType      游戏类型
     * @param invokeEffect
     * @param invokeCounts
     * @param invokeRG
     */
    public void setPayment(String mediaCode, String cmd, String mediaParam, int sex,
                           String gameType, String invokeEffect, boolean invokeCounts, int invokeRG) {
        Logger.d("ZQSDK PLUGIN", "ZQBPAPAnalytics setPayment()");
        if (analyticsPlugin == null) {
            return;
        }
        // sex and invokeRG are plain ints and invokeCounts a boolean; their meanings are left to
        // the plugin, and this wrapper only forwards them.
        analyticsPlugin.setPayment(mediaCode, cmd, mediaParam, sex, gameType, invokeEffect, invokeCounts, invokeRG);
    }
}
