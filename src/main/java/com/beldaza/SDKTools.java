/*
 * Holds a shared check that treats null and zero-length strings alike.
 */
package com.beldaza;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
