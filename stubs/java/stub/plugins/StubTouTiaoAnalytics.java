/*
 * Stand-in for the ad platform analytics plugin (plugin type 11), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import android.app.Activity;

import com.beldaza.ITouTiaoAnalytics;

/**
 * Unlike the ad platform SDK, no event is sent and the resume and pause calls track nothing: each
 * call only logs.
 */
public class StubTouTiaoAnalytics extends StubPlugin implements ITouTiaoAnalytics {

    @Override
    public void register(String registerType, boolean isSuccess) {
        record("register", registerType, isSuccess);
    }

    @Override
    public void login(String registerType, String serverId, boolean isSuccess) {
        record("login", registerType, serverId, isSuccess);
    }

    @Override
    public void setPurchase(String iapName, String currencyType, String contentType, int currencyAmount,
                            String paymentType, String contentId, boolean isSuccess, int iapAmount) {
        record("setPurchase", iapName, currencyType, contentType, currencyAmount, paymentType, contentId, isSuccess, iapAmount);
    }

    @Override
    public void exitSdk() {
        record("exitSdk");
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
