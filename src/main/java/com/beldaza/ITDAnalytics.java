/*
 * Plugin type 10: game analytics with charge events.
 */
package com.beldaza;

import android.app.Activity;

public interface ITDAnalytics {

    boolean isSupportMethod(String methodName);

    void account(String accountId, int status, String vipLevel, String type);

    /**
     * onChargeRequest opens a charge under orderId, with amounts in real and virtual currency;
     * onChargeSuccess names only that orderId.
     */
    void onChargeRequest(String orderId, String accountId, String iapName, double currencyAmount,
                         double virtualAmount, String paymentType);

    void onChargeSuccess(String orderId);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
