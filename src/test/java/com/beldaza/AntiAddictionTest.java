/*
 * Tests the anti-addiction answers and requests. It checks which code and msg enterGame and
 * getIsAntiAddiction give for accounts of different age, verification and resumeGame. It also
 * counts how many AccountHeartBeat and DeviceTimeLimit requests reach /sdk/api. requests counts
 * records by action, and awaitRequests polls that count so a test can wait for sends made on
 * background threads.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class AntiAddictionTest extends GameTestBase {

    private static final String API = "/sdk/api";

    private int requests(String action) {
        int n = 0;
        for (stub.server.StubServer.Record r : server.records(API)) {
            // Calling equals on the given action keeps a record whose action is null from
            // throwing.
            if (action.equals(r.action)) {
                n++;
            }
        }
        return n;
    }

    private void awaitRequests(String action, int count) throws Exception {
        // Up to 500 polls of 20 ms each, about 10 s. The assert afterwards also fails if more than
        // count requests arrived.
        for (int i = 0; i < 500 && requests(action) < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, requests(action));
    }

    private JSONObject lastAnswer() throws Exception {
        List<String> answers = results("onResult:");
        return new JSONObject(answers.get(answers.size() - 1));
    }

    @Test
    public void minor_getsHeartbeats_onEntering_pausingAndResuming() throws Exception {
        User.getInstance().setAccount(account("300003", 16, true, true));
        login();
        int beats = requests("AccountHeartBeat");
        MainApplication.getInstance().enterGame(role());
        // A 16-year-old answers code 29 with the age, "16", as msg.
        assertEquals("{\"code\":29,\"msg\":\"16\"}", lastAnswer().toString());
        awaitRequests("AccountHeartBeat", beats + 1);

        // Pausing and then resuming must add two more heartbeats, three since entering.
        gameController.pause().resume();
        awaitRequests("AccountHeartBeat", beats + 3);
        // The last /sdk/api request must carry a non-empty body.
        assertTrue(server.records(API).get(server.records(API).size() - 1).bodySize > 0);
    }

    @Test
    public void adult_getsNoHeartbeat_andUnverifiedPlayers_answer19Or_minus1() throws Exception {
        login();
        int beats = requests("AccountHeartBeat");
        MainApplication.getInstance().enterGame(role());
        // The default 20-year-old account answers code 29 with msg "20".
        assertEquals("{\"code\":29,\"msg\":\"20\"}", lastAnswer().toString());

        User.getInstance().setAccount(account("400004", 0, false, true));
        login();
        MainApplication.getInstance().getIsAntiAddiction();
        assertEquals("{\"code\":29,\"msg\":\"19\"}", lastAnswer().toString());
        // The 300 ms wait gives any stray heartbeat time to arrive before the test checks that
        // none was sent.
        Thread.sleep(300);
        assertEquals(beats, requests("AccountHeartBeat"));

        // dflag is changed on the server and then the game restarts, so init reads the new config.
        // The awaited log line shows that dflag 1 arrived.
        server.set("config.dflag", "1");
        restartGame();
        awaitLog("SdkCommonObject", "msg:ok fflag:1 lflag:1 aflag:0 pflag:1 dflag:1");
        int limits = requests("DeviceTimeLimit");
        User.getInstance().setAccount(account("500005", 0, false, false));
        login();
        MainApplication.getInstance().getIsAntiAddiction();
        // Unverified with resumeGame false gives code 30 with msg -1, followed by one
        // DeviceTimeLimit request.
        assertEquals("{\"code\":30,\"msg\":\"-1\"}", lastAnswer().toString());
        awaitRequests("DeviceTimeLimit", limits + 1);
    }

    @Test
    public void heartbeatThatEndsPlay_logsTheMinorOut_whenTheConfigAllows() throws Exception {
        // Both flags are set before the restart; the awaited prefix confirms that lflag 0 was
        // read.
        server.set("config.lflag", "0");
        server.set("heartbeat.pflag", "0");
        restartGame();
        awaitLog("SdkCommonObject", "msg:ok fflag:1 lflag:0");
        User.getInstance().setAccount(account("600006", 12, true, true));
        login();
        MainApplication.getInstance().enterGame(role());
        // Entering as a 12-year-old must lead to exactly one logout answer, 8, since the list is
        // compared whole.
        assertEquals(List.of("8"), awaitResults("onLogoutResult:", 1));
    }
}
