/*
 * Stand-in for the charge analytics plugin (plugin type 10), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import android.app.Activity;

import com.beldaza.ITDAnalytics;

/**
 * Unlike the analytics SDK, no account, charge or session is tracked or sent: each call only
 * writes one log line.
 */
public class StubTDAnalytics extends StubPlugin implements ITDAnalytics {

    @Override
    public void account(String accountId, int status, String vipLevel, String type) {
        record("account", accountId, status, vipLevel, type);
    }

    @Override
    public void onChargeRequest(String orderId, String accountId, String iapName, double currencyAmount,
                                double virtualAmount, String paymentType) {
        record("onChargeRequest", orderId, accountId, iapName, currencyAmount, virtualAmount, paymentType);
    }

    @Override
    public void onChargeSuccess(String orderId) {
        record("onChargeSuccess", orderId);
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
