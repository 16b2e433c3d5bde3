/*
 * Plugin type 11: ad platform analytics.
 */
package com.beldaza;

import android.app.Activity;

public interface ITouTiaoAnalytics {

    boolean isSupportMethod(String methodName);

    void register(String registerType, boolean isSuccess);

    void login(String registerType, String serverId, boolean isSuccess);

    /**
     * currencyAmount and iapAmount are ints, unlike the float amounts of the other plugins;
     * isSuccess lets failed purchases be reported too.
     */
    void setPurchase(String iapName, String currencyType, String contentType, int currencyAmount,
                     String paymentType, String contentId, boolean isSuccess, int iapAmount);

    void exitSdk();

    void onResume(Activity activity);

    void onPause(Activity activity);
}
