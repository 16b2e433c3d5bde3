/*
 * Plugin type 13: ad attribution analytics.
 */
package com.beldaza;

import android.app.Activity;

public interface IChuangLiangAnalytics {

    boolean isSupportMethod(String methodName);

    /**
     * login and setPurchase carry a boolean result, so failed attempts can be reported as well as
     * successes.
     */
    void login(String userId, String loginType, boolean result);

    void setPurchase(String itemId, float amount, boolean result);

    void createRole(String userId);

    void levelUp(int level);

    /**
     * Takes the arguments of Activity.onRequestPermissionsResult, ready for forwarding.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
