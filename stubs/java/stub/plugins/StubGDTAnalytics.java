/*
 * Stand-in for the ad conversion analytics plugin (plugin type 12), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import android.app.Activity;

import com.beldaza.IGDTAnalytics;

public class StubGDTAnalytics extends StubPlugin implements IGDTAnalytics {

    @Override
    public void register(String accountID) {
        record("register", accountID);
    }

    @Override
    public void login(String accountID) {
        record("login", accountID);
    }

    @Override
    public void setPaymentStart(String channel, float value, String currency) {
        record("setPaymentStart", channel, value, currency);
    }

    @Override
    public void setPayment(String channel, float value, String currency) {
        record("setPayment", channel, value, currency);
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume", activity);
    }
}
