/*
 * Plugin type 9: game analytics.
 */
package com.beldaza;

public interface IReYunAnalytics {

    boolean isSupportMethod(String methodName);

    /**
     * register takes vipLevel as text, while login takes it as an int.
     */
    void register(String channelId, String vipLevel, String roleName, String gender, String age);

    void login(String channelId, int vipLevel, String roleName, String gender, String age);

    void setPaymentStart(String iapId, String accountId, String iapName, float price,
                         float amount, String currencyType, int result);

    /**
     * setPayment repeats setPaymentStart's fields and adds paymentType; result is an int code in
     * both.
     */
    void setPayment(String iapId, String accountId, String iapName, float price,
                    float amount, String currencyType, int paymentType, int result);

    void exitSdk();
}
