/*
 * Plugin type 15: media attribution analytics.
 */
package com.beldaza;

public interface IPAPAnalytics {

    boolean isSupportMethod(String methodName);

    /**
     * register takes mediaCode as a boolean, while setPayment takes mediaCode as text.
     */
    void register(String cmd, boolean mediaCode);

    void setPayment(String mediaCode, String cmd, String mediaParam, int sex,
                    String gameType, String invokeEffect, boolean invokeCounts, int invokeRG);
}
