/*
 * Stand-in for the ad attribution analytics plugin (plugin type 13), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import android.app.Activity;

import com.beldaza.IChuangLiangAnalytics;

public class StubChuangLiangAnalytics extends StubPlugin implements IChuangLiangAnalytics {

    @Override
    public void login(String userId, String loginType, boolean result) {
        record("login", userId, loginType, result);
    }

    @Override
    public void setPurchase(String itemId, float amount, boolean result) {
        record("setPurchase", itemId, amount, result);
    }

    @Override
    public void createRole(String userId) {
        record("createRole", userId);
    }

    @Override
    public void levelUp(int level) {
        record("levelUp", level);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause", activity);
    }
}
