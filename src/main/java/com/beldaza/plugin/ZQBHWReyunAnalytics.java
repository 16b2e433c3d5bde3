/*
 * Forwards registration, login, order-creation, payment and exit events from one shared instance
 * to the IHWReYunAnalytics plugin that PluginFactory returns for the number used in init. The
 * methods take long positional parameter lists and pass them on in exactly the same order. A
 * caller who swaps two same-typed arguments therefore gets no error, and accountId and serverId
 * appear in a different order in setPaymentStart than in setPayment. Until init succeeds, every
 * call logs its name and returns.
 */
package com.beldaza.plugin;

import com.beldaza.IHWReYunAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBHWReyunAnalytics {
    private static ZQBHWReyunAnalytics instance = null;
    /**
     * Null until init; every wrapper checks it and drops the call in that state.
     */
    private IHWReYunAnalytics analyticsPlugin = null;

    private ZQBHWReyunAnalytics() {

    }

    public static ZQBHWReyunAnalytics getInstance() {
        if (instance == null) {
            instance = new ZQBHWReyunAnalytics();
        }
        return instance;
    }

    /**
     * 初始化统计插件
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics init()");
        // A second init replaces the plugin with the factory's current result, which may be null.
        analyticsPlugin = (IHWReYunAnalytics) PluginFactory.getInstance().initPlugin(16);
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
     * 用户注册
     *
     * @param firType       是否第一次调用激活接口
     * @param appid         appid
     * @param channelId     渠道ID
     * @param pkgname       游戏名
     * @param signature     签名
     * @param appsecret     password
     */
    public void register(String firType, String appid, String channelId, String pkgname, String signature, String appsecret) {
        Logger.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics register()");
        if (analyticsPlugin == null) {
            return;
        }
        // appsecret is passed straight through and never logged; the debug line holds only the
        // method name.
        analyticsPlugin.register(firType, appid, channelId, pkgname, signature, appsecret);
    }

    /**
     * 用户登录
     *
     * @param sex        玩家性别
     * @param loginType  账号类型
     * @param accountID  账号ID
     * @param serverID   服务器ID
     * @param roleName   角色名
     * @param roleID     角色ID
     */
    public void login(String sex, int loginType, String accountID, String serverID, String roleName, String roleID) {
        Logger.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics login()");
        if (analyticsPlugin == null) {
            return;
        }
        // loginType is an int while the other login fields are Strings; all six values are
        // forwarded without checking.
        analyticsPlugin.login(sex, loginType, accountID, serverID, roleName, roleID);
    }

    /**
     * 用户下单事件
     *
     * @param orderId       订单ID
     * @param serverId      服务器ID
     * @param accountId     账号ID
     * @param moneyAmount   现金
     * @param virtualCurrencyAmount 虚拟币数量
     * @param productName    商品名称
     * @param productId     商品ID
     * @param virtualCurrencyName   虚拟币名称
     * @param gameRoleId            角色ID
     * @param gameRoleName          角色名称
     */
    public void setPaymentStart(String orderId,String serverId,String accountId, float moneyAmount,
                                float virtualCurrencyAmount, String productName, int productId, String virtualCurrencyName,
                                String gameRoleId, String gameRoleName) {
        Logger.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics setPaymentStart()");
        if (analyticsPlugin == null) {
            return;
        }
        // The order here is orderId, serverId, accountId, while setPayment uses orderId,
        // accountId, serverId, so each call site must follow its own method's order. productId is
        // an int here but a String in setPayment, so the same product may need converting between
        // the two calls.
        analyticsPlugin.setPaymentStart(orderId,serverId,accountId,moneyAmount,virtualCurrencyAmount,productName,productId, virtualCurrencyName,gameRoleId,gameRoleName);
    }

    /**
     * 用户支付事件
     *
     * @param orderId       订单ID
     * @param accountId     用户ID
     * @param serverId      服务器ID
     * @param moneyAmount   现金
     * @param virtualCurrencyAmount 虚拟币数量
     * @param currencyType  货币类型
     * @param orderStatus   订单状态
     * @param payType       支付方式
     * @param productName    商品名称
     * @param productId     商品ID
     * @param virtualCurrencyName   虚拟币名称
     */
    public void setPayment(String orderId,String accountId,String serverId,float moneyAmount,float virtualCurrencyAmount,
                           String currencyType,int orderStatus,int payType,String productName,String productId,
                           String virtualCurrencyName) {
        Logger.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics setPayment()");
        if (analyticsPlugin == null) {
            return;
        }
        // orderStatus and payType are plain ints whose meanings are left to the plugin; this
        // wrapper forwards them unchecked.
        analyticsPlugin.setPayment(orderId,accountId,serverId,moneyAmount,virtualCurrencyAmount,currencyType,orderStatus,payType,productName,productId,virtualCurrencyName);
    }

    /**
     * 用户退出
     */
    public void exitSdk() {
        Logger.d("ZQSDK PLUGIN", "ZQBHWReyunAnalytics exitSdk()");
        if (analyticsPlugin == null) {
            return;
        }
        // Forwards the exit event only; analyticsPlugin is not cleared, so later calls still reach
        // the plugin.
        analyticsPlugin.exitSdk();
    }
}
