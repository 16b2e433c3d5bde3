/*
 * Plugin type 12: ad conversion analytics.
 */
package com.beldaza;

import android.app.Activity;

public interface IGDTAnalytics {

    boolean isSupportMethod(String methodName);

    void register(String accountID);

    void login(String accountID);

    /**
     * setPaymentStart and setPayment share one signature: channel, a float amount and a currency
     * as text.
     */
    void setPaymentStart(String channel, float value, String currency);

    void setPayment(String channel, float value, String currency);

    void onResume(Activity activity);
}
