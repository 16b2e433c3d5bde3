/*
 * Stand-in for the game analytics plugin (plugin type 9), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.IReYunAnalytics;

/**
 * Unlike the analytics SDK, no event leaves the device and nothing is queued: each call only
 * writes one debug log line.
 */
public class StubReYunAnalytics extends StubPlugin implements IReYunAnalytics {

    @Override
    public void register(String channelId, String vipLevel, String roleName, String gender, String age) {
        record("register", channelId, vipLevel, roleName, gender, age);
    }

    @Override
    public void login(String channelId, int vipLevel, String roleName, String gender, String age) {
        record("login", channelId, vipLevel, roleName, gender, age);
    }

    @Override
    public void setPaymentStart(String iapId, String accountId, String iapName, float price,
                                float amount, String currencyType, int result) {
        record("setPaymentStart", iapId, accountId, iapName, price, amount, currencyType, result);
    }

    @Override
    public void setPayment(String iapId, String accountId, String iapName, float price,
                           float amount, String currencyType, int paymentType, int result) {
        record("setPayment", iapId, accountId, iapName, price, amount, currencyType, paymentType, result);
    }

    @Override
    public void exitSdk() {
        record("exitSdk");
    }
}
