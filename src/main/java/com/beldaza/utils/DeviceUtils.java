/*
 * The device fields that the SDK's reports carry. Each answers "" where the system does not tell.
 */
package com.beldaza.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProductInfo() {
        // Maker and model joined by one space, as "<maker> <model>".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString answers null when the setting has no value; null is turned
        // into "" to keep the empty-string rule.
        return id == null ? "" : id;
    }

    /**
     * 设备号（IMEI），系统拒绝时为空
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceID(Context context) {
        // Any exception ends here, such as the SecurityException thrown without READ_PHONE_STATE.
        // It is logged at debug level and answered as "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            Logger.d(TAG, "getDeviceID: " + e.getMessage());
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddressInfo(Context context) {
        try {
            // A null manager or null connection info throws a NullPointerException, which the
            // catch turns into "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            // A null address is mapped to "" in the same way as the other fields.
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Logger.d(TAG, "getMacAddressInfo: " + e.getMessage());
            return "";
        }
    }

    /**
     * SIM 运营商代码（MCC+MNC），没有时为空
     */
    public static String getProviderName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator is mapped to "". A failed service lookup is logged at debug level
            // and also gives "".
            String op = tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            Logger.d(TAG, "getProviderName: " + e.getMessage());
            return "";
        }
    }
}
