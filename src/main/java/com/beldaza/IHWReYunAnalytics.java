/*
 * Plugin type 16: overseas game analytics.
 */
package com.beldaza;

public interface IHWReYunAnalytics {

    boolean isSupportMethod(String methodName);

    /**
     * register takes the app's identity and signing fields as text, alongside channel and package
     * name.
     */
    void register(String firType, String appid, String channelId, String pkgname, String signature, String appsecret);

    void login(String sex, int loginType, String accountID, String serverID, String roleName, String roleID);

    /**
     * setPaymentStart orders its ids as orderId, serverId, accountId and takes productId as an
     * int.
     */
    void setPaymentStart(String orderId, String serverId, String accountId, float moneyAmount,
                         float virtualCurrencyAmount, String productName, int productId, String virtualCurrencyName,
                         String gameRoleId, String gameRoleName);

    /**
     * setPayment orders them as orderId, accountId, serverId and takes productId as text, so
     * arguments can't be copied across in order.
     */
    void setPayment(String orderId, String accountId, String serverId, float moneyAmount, float virtualCurrencyAmount,
                    String currencyType, int orderStatus, int payType, String productName, String productId,
                    String virtualCurrencyName);

    void exitSdk();
}
