/*
 * Forwards login, purchase, role-creation, level-up, permission-result and session lifecycle
 * events from one shared instance to the IChuangLiangAnalytics plugin that PluginFactory returns
 * for the number given in init. Each wrapper logs its name, then quietly drops the call if init
 * has not run or produced null; isSupport returns false in that state. Arguments are never checked
 * or altered.
 */
package com.beldaza.plugin;

import android.app.Activity;

import com.beldaza.IChuangLiangAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBChuangLiangAnalytics {
    private static ZQBChuangLiangAnalytics instance = null;
    /**
     * Assigned only by init; while it is null every event below is discarded.
     */
    private IChuangLiangAnalytics analyticsPlugin = null;

    private ZQBChuangLiangAnalytics() {

    }

    public static ZQBChuangLiangAnalytics getInstance() {
        if (instance == null) {
            instance = new ZQBChuangLiangAnalytics();
        }
        return instance;
    }

    /**
     * 初始化统计插件
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics init()");
        // Running init again overwrites the plugin, possibly with null.
        analyticsPlugin = (IChuangLiangAnalytics) PluginFactory.getInstance().initPlugin(13);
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
     * 用户登录
     * @param userId 用户ID
     * @param loginType 用户登录类型
     * @param result 登录结果 true:成功 false:失败
     */
    public void login(String userId, String loginType, boolean result) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics login()");
        if (analyticsPlugin == null) {
            return;
        }
        // result carries success or failure, so failed logins go through this same call rather
        // than being skipped.
        analyticsPlugin.login(userId, loginType, result);
    }

    /**
     * 用户充值
     * @param itemId 商品ID
     * @param amount 金额
     * @param result 充值结果 true:成功 false:失败
     */
    public void setPurchase(String itemId, float amount, boolean result) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics setPayment()");
        if (analyticsPlugin == null) {
            return;
        }
        // As with login, result lets a failed purchase be reported through the same method; amount
        // is forwarded as the float it was given.
        analyticsPlugin.setPurchase(itemId, amount, result);
    }

    /**
     * 创建角色
     * @param userId 用户ID
     */
    public void createRole(String userId) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics createRole()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.createRole(userId);
    }

    /**
     * 用户升级
     * @param level 用户等级
     */
    public void levelUp(int level) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics levelUp()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.levelUp(level);
    }

    /**
     * 用户权限申请结果
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics onRequestPermissionsResult()");
        if (analyticsPlugin == null) {
            return;
        }
        // The permission arrays are passed on as received; the wrapper neither copies them nor
        // checks that both have the same length.
        analyticsPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 会话开始事件
     * @param activity 上下文
     */
    public void onResume(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics onResume()");
        if (analyticsPlugin == null) {
            return;
        }
        // onResume and onPause take an Activity rather than a plain Context, so callers must pass
        // the activity itself.
        analyticsPlugin.onResume(activity);
    }

    /**
     * 会话结束事件
     * @param activity 上下文
     */
    public void onPause(Activity activity) {
        Logger.d("ZQSDK PLUGIN", "ZQBChuangLiangAnalytics onPause()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onPause(activity);
    }
}
