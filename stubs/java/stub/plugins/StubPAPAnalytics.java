/*
 * Stand-in for the media attribution analytics plugin (plugin type 15), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.IPAPAnalytics;

public class StubPAPAnalytics extends StubPlugin implements IPAPAnalytics {

    @Override
    public void register(String cmd, boolean mediaCode) {
        record("register", cmd, mediaCode);
    }

    @Override
    public void setPayment(String mediaCode, String cmd, String mediaParam, int sex,
                           String gameType, String invokeEffect, boolean invokeCounts, int invokeRG) {
        record("setPayment", mediaCode, cmd, mediaParam, sex, gameType, invokeEffect, invokeCounts, invokeRG);
    }
}
