/*
 * Stand-in for the game analytics plugin (plugin type 5), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import android.content.Context;

import com.beldaza.IAnalytics;

import java.util.Map;

public class StubAnalytics extends StubPlugin implements IAnalytics {

    @Override
    public void startLevel(String levelId) {
        record("startLevel", levelId);
    }

    @Override
    public void failLevel(String levelId) {
        record("failLevel", levelId);
    }

    @Override
    public void finishLevel(String levelId) {
        record("finishLevel", levelId);
    }

    @Override
    public void startTask(String taskId, String taskName) {
        record("startTask", taskId, taskName);
    }

    @Override
    public void failTask(String taskId) {
        record("failTask", taskId);
    }

    @Override
    public void finishTask(String taskId) {
        record("finishTask", taskId);
    }

    @Override
    public void pay(double cash, int source) {
        record("pay", cash, source);
    }

    @Override
    public void buy(String item, int num, double price) {
        record("buy", item, num, price);
    }

    @Override
    public void use(String item, int num, double price) {
        record("use", item, num, price);
    }

    @Override
    public void bonus(String item, int num, double price, int type) {
        record("bonus", item, num, price, type);
    }

    @Override
    public void login(String userId) {
        record("login", userId);
    }

    @Override
    public void logout() {
        record("logout");
    }

    @Override
    public void levelup(int level) {
        record("levelup", level);
    }

    @Override
    public void onPause(Context context) {
        record("onPause", context);
    }

    @Override
    public void onResume(Context context) {
        record("onResume", context);
    }

    @Override
    public void onEvent(Context context, String eventId, String label) {
        record("onEvent", eventId, label);
    }

    @Override
    public void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject", eventId, params);
    }

    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> params, int num) {
        record("onEventValue", eventId, params, num);
    }
}
