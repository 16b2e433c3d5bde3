/*
 * Stand-in for the channel's sign-in and billing SDK (com.quicksdk), which cannot be had here:
 * only the members the project calls. See README.md, "Stand-ins".
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final String TAG = "QuickSdkStub";
    private static Payment instance;

    /**
     * The stand-in takes no money, so every order answers unpaid. Nothing here sets this; only a
     * test may.
     */
    private boolean paid = false;

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay " + orderInfo + " " + roleInfo);
        if (QuickSDK.getInstance().payNotifier == null) {
            return;
        }
        String orderId = orderInfo.getCpOrderID();
        if (User.getInstance().signedIn == null) {
            QuickSDK.getInstance().payNotifier.onFailed("nobody is signed in", "-1", orderId);
        } else if (!paid) {
            QuickSDK.getInstance().payNotifier.onFailed("unpaid", "-2", orderId);
        } else {
            QuickSDK.getInstance().payNotifier.onSuccess("paid", "0", orderId);
        }
    }
}
