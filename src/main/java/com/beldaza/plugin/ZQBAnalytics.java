/*
 * Forwards game analytics events (levels, tasks, purchases, item use, rewards, login state,
 * lifecycle and custom events) from one shared instance to the IAnalytics implementation that
 * PluginFactory returns for the number passed in init. init must run first. Until then, or if the
 * factory returned null, every forwarding method logs its debug line and returns without effect,
 * and isSupport reports false. No method checks or changes its arguments; they reach the plugin
 * exactly as given.
 */
package com.beldaza.plugin;

import android.content.Context;

import com.beldaza.IAnalytics;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

import java.util.Map;

/**
 * Lazily created singleton reached only through getInstance, so every caller shares the one plugin
 * reference held here.
 */
public class ZQBAnalytics {
    private static ZQBAnalytics instance = null;
    /**
     * Null until init assigns it, and stays null if the factory returns null; every method below
     * treats null as "no analytics plugin" and returns quietly instead of failing.
     */
    private IAnalytics analyticsPlugin = null;

    private ZQBAnalytics() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards. It never calls
     * init itself, so a fresh instance forwards nothing until init has run.
     */
    public static ZQBAnalytics getInstance() {
        if (instance == null) {
            instance = new ZQBAnalytics();
        }
        return instance;
    }

    /**
     * 初始化统计插件
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics init()");
        // Calling init again replaces the held plugin with whatever the factory returns now,
        // including null, which turns forwarding off for all methods.
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(5);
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
        // The answer comes entirely from the plugin's isSupportMethod. Callers can use it to probe
        // before calling an optional method, since the wrappers give no feedback on whether a call
        // was handled.
        return analyticsPlugin.isSupportMethod(name);
    }

    /**
     * 开始一个关卡
     *
     * @param levelId  关卡ID
     */
    public void startLevel(String levelId) {
        // Logging happens before the null check, so this line appears even when no plugin is
        // loaded and the event is dropped.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics startLevel() level:" + levelId);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.startLevel(levelId);
    }

    /**
     * 关卡失败
     *
     * @param levelId  关卡ID
     */
    public void failLevel(String levelId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics failLevel() level:" + levelId);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.failLevel(levelId);
    }

    /**
     * 完成一个关卡
     *
     * @param levelId  关卡ID
     */
    public void finishLevel(String levelId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics finishLevel() level:" + levelId);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.finishLevel(levelId);
    }

    /**
     * 开始任务
     * @param taskId   任务ID
     * @param taskName 任务名
     */
    public void startTask(String taskId, String taskName) {
        // Unlike the level methods, the task methods log only their own name, not the IDs they
        // forward.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics startTask()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.startTask(taskId, taskName);
    }

    /**
     * 任务失败
     *
     * @param taskId   任务ID
     */
    public void failTask(String taskId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics failTask()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.failTask(taskId);
    }

    /**
     * 完成任务
     * @param taskId   任务ID
     */
    public void finishTask(String taskId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics finishTask()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.finishTask(taskId);
    }

    /**
     * 真实货币消费
     * @param cash     金额
     * @param source   数量
     */
    public void pay(double cash, int source) {
        // The debug line labels source as num; both values are passed through unchanged.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics pay() money:" + cash + " num:" + source);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.pay(cash, source);
    }

    /**
     * 虚拟币购买道具
     *
     * @param item   购买的物品
     * @param num    数量
     * @param price   虚拟币单价
     */
    public void buy(String item, int num, double price) {
        // price is documented as a per-unit virtual-currency price, and nothing is multiplied
        // here: buy("gem", 3, 10.0) forwards 3 and 10.0, not a total of 30.0.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics buy() item:" + item + " num:" + num + " price:" + price);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.buy(item, num, price);
    }

    /**
     * 玩家使用道具
     *
     * @param item   道具
     * @param num    数量
     * @param price  虚拟币单价
     */
    public void use(String item, int num, double price) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics use() item:" + item + " num:" + num + " price:" + price);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.use(item, num, price);
    }

    /**
     * 等级奖励，任务奖励等获得用途
     *
     * @param item 获得用途
     * @param num 数量
     * @param price 价格
     * @param type 奖励类型
     */
    public void bonus(String item, int num, double price, int type) {
        // type is logged under the label trigger but forwarded as the fourth argument, unchanged.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics bonus() item:" + item + " num:" + num + " price:" + price + " trigger:" + type);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.bonus(item, num, price, type);
    }

    /**
     * 用户登录
     * @param userId 用户ID
     */
    public void login(String userId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics login() userid:" + userId);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.login(userId);
    }

    /**
     * Nothing here records whether login was called, so a logout without an earlier login still
     * reaches the plugin.
     */
    public void logout() {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics logout()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.logout();
    }

    /**
     * 记录玩家等级
     *
     * @param level 玩家等级
     */
    public void levelup(int level) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics levelup() level:" + level);
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.levelup(level);
    }

    /**
     * 页面暂停
     * @param callerContext
     */
    public void onPause(Context callerContext) {
        // Both lifecycle wrappers hand the caller's Context straight to the plugin. Pairing each
        // onPause with an onResume is up to the caller.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics onPause()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onPause(callerContext);
    }

    /**
     * 页面恢复
     *
     * @param callerContext
     */
    public void onResume(Context callerContext) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics onResume()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onResume(callerContext);
    }

    /**
     * 自定义事件一
     * @param context 上下文
     * @param eventId 事件Id
     * @param label 参数
     */
    public void onEvent(Context context, String eventId, String label) {
        // All three custom-event wrappers write the same onEvent() text, so the log alone does not
        // show which of the three forms was used.
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics onEvent()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onEvent(context, eventId, label);
    }

    /**
     * 自定义事件二
     * @param context 上下文
     * @param eventId 事件Id
     * @param params 参数
     */
    public void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics onEvent()");
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onEventObject(context, eventId, params);
    }

    /**
     * 自定义事件三
     * @param context 上下文
     * @param eventId 事件Id
     * @param params 参数
     * @param num 次数
     */
    public void onEventValue(Context context, String eventId, Map<String, String> params, int num) {
        Logger.d("ZQSDK PLUGIN", "ZQBAnalytics onEvent()");
        if (analyticsPlugin == null) {
            return;
        }
        // num is forwarded as given; zero or negative counts are not filtered here.
        analyticsPlugin.onEventValue(context, eventId, params, num);
    }
}
