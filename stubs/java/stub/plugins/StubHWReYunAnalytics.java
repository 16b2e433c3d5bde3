/*
 * Stand-in for the overseas game analytics plugin (plugin type 16), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.IHWReYunAnalytics;

public class StubHWReYunAnalytics extends StubPlugin implements IHWReYunAnalytics {

    @Override
    public void register(String firType, String appid, String channelId, String pkgname, String signature, String appsecret) {
        record("register", firType, appid, channelId, pkgname, signature, appsecret);
    }

    @Override
    public void login(String sex, int loginType, String accountID, String serverID, String roleName, String roleID) {
        record("login", sex, loginType, accountID, serverID, roleName, roleID);
    }

    @Override
    public void setPaymentStart(String orderId, String serverId, String accountId, float moneyAmount,
                                float virtualCurrencyAmount, String productName, int productId, String virtualCurrencyName,
                                String gameRoleId, String gameRoleName) {
        record("setPaymentStart", orderId, serverId, accountId, moneyAmount, virtualCurrencyAmount, productName, productId,
                virtualCurrencyName, gameRoleId, gameRoleName);
    }

    @Override
    public void setPayment(String orderId, String accountId, String serverId, float moneyAmount, float virtualCurrencyAmount,
                           String currencyType, int orderStatus, int payType, String productName, String productId,
                           String virtualCurrencyName) {
        record("setPayment", orderId, accountId, serverId, moneyAmount, virtualCurrencyAmount, currencyType, orderStatus,
                payType, productName, productId, virtualCurrencyName);
    }

    @Override
    public void exitSdk() {
        record("exitSdk");
    }
}
