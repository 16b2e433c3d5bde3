/*
 * Plugin type 5: game analytics.
 */
package com.beldaza;

import android.content.Context;

import java.util.Map;

/**
 * A plugin of this type takes level, task, payment, item and account events, and free-form events
 * with or without a Context.
 */
public interface IAnalytics {

    boolean isSupportMethod(String methodName);

    void startLevel(String levelId);

    void failLevel(String levelId);

    void finishLevel(String levelId);

    void startTask(String taskId, String taskName);

    void failTask(String taskId);

    void finishTask(String taskId);

    /**
     * cash is a double amount and source an int code; neither a unit nor a list of codes is fixed
     * here.
     */
    void pay(double cash, int source);

    void buy(String item, int num, double price);

    void use(String item, int num, double price);

    void bonus(String item, int num, double price, int type);

    void login(String userId);

    void logout();

    void levelup(int level);

    void onPause(Context context);

    void onResume(Context context);

    /**
     * Three event forms: a single label, a map of any values, or a map of strings with an int
     * count.
     */
    void onEvent(Context context, String eventId, String label);

    void onEventObject(Context context, String eventId, Map<String, Object> params);

    void onEventValue(Context context, String eventId, Map<String, String> params, int num);
}
