/*
 * The SDK's log: lines below LOWEST_LOG_LEVEL (an android.util.Log priority, set from
 * LOG_DEBUG_LEVEL) are dropped.
 */
package com.beldaza.utils;

import android.util.Log;

public class Logger {

    public static int LOWEST_LOG_LEVEL = Log.VERBOSE;

    public static void i(String tag, String msg) {
        if (Log.INFO >= LOWEST_LOG_LEVEL) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (Log.DEBUG >= LOWEST_LOG_LEVEL) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (Log.ERROR >= LOWEST_LOG_LEVEL) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
