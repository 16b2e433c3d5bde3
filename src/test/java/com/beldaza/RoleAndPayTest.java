/*
 * Drives role reports and payments through MainApplication and the sdk object from GameTestBase,
 * against the stub server. The server's answers are switched with server.set. Each test logs in
 * first. Payment outcomes reach the game as "onPayResult:" results, read with awaitResult by their
 * running count. Server requests are matched by taking each endpoint's record count before the
 * call. payRouted runs the pay-monitor check, then polls until either a pay page starts or a
 * result reaches the game.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;
import com.quicksdk.Payment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

import stub.server.StubServer;

public class RoleAndPayTest extends GameTestBase {

    @Test
    public void roleReports_reachTheServerAndTheAnalytics() throws Exception {
        login();
        // Both counts are taken before createRole, because creating a role also sends a role login
        // record (awaited below); so enterGame's login is the record after entered + 1.
        int created = server.records("/ZqCreateRole").size();
        int entered = server.records("/ZqRoleLogin").size();
        PlayerData role = role();
        MainApplication.getInstance().createRole(role);
        StubServer.Record sent = awaitRecord("/ZqCreateRole", created);
        assertEquals("r-42", sent.event.getString("act_role_id"));
        assertEquals("1700000000000", sent.event.getString("act_time"));
        awaitRecord("/ZqRoleLogin", entered);

        MainApplication.getInstance().enterGame(role);
        sent = awaitRecord("/ZqRoleLogin", entered + 1);
        assertEquals("7", sent.event.getString("act_server_id"));
        assertEquals("100001", sent.event.getString("act_account_id"));

        role.setLevel(31);
        MainApplication.getInstance().userUpLevel(role);
        assertTrue(logged("StubReYunAnalytics", "register[100001, registered, -1, 7, Hero]"));
        assertTrue(logged("StubTDAnalytics", "account[100001, 30, 7, Hero]"));
        assertTrue(logged("StubChuangLiangAnalytics", "levelUp[31]"));
    }

    @Test
    public void pay_unpaidIs11_paidIs10_andReported() throws Exception {
        login();
        // The stub Payment is unpaid by default, so the result status is "11".
        MainApplication.getInstance().pay(order("o-1"));
        JSONObject result = awaitResult("onPayResult:", 1);
        assertEquals("o-1", result.getString("myOrderId"));
        assertEquals("11", result.getJSONObject("ex").getString("status"));
        assertTrue(logged("StubTouTiaoAnalytics", "setPurchase[pay, 60 gems, gem60, 1, wechat, CNY, false, 6]"));

        int before = server.records("/ZqPay").size();
        // Sets the private paid field on the Payment singleton so that the next order completes as
        // paid; the finally block resets it so later tests see unpaid again.
        Field paid = Payment.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(Payment.getInstance(), true);
        try {
            MainApplication.getInstance().pay(order("o-2"));
        } finally {
            paid.set(Payment.getInstance(), false);
        }
        // This is the second pay result overall, and being paid it carries status "10".
        assertEquals("10", awaitResult("onPayResult:", 2).getJSONObject("ex").getString("status"));
        StubServer.Record sent = awaitRecord("/ZqPay", before);
        assertEquals("o-2", sent.event.getString("act_game_order"));
        assertEquals("600", sent.event.getString("act_amount"));
        awaitLog("StubTDAnalytics", "onChargeSuccess[o-2]");
    }

    /** isOther for an order; the pay page it opened, if any. */
    private Intent payRouted(PayData order) throws Exception {
        // The count is taken first so that the wait matches this order's monitor request, not an
        // earlier one.
        int asked = server.records("/sdk/getPayMonitor/1001/101").size();
        sdk.isOther(order);
        awaitRecord("/sdk/getPayMonitor/1001/101", asked);
        // Polls up to 100 times, 20 ms apart (about two seconds), idling the looper each time; it
        // returns null when a result reaches the game instead of a page, or when time runs out.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent page = shadowOf(game).getNextStartedActivity();
            if (page != null) {
                return page;
            }
            if (results("onPayResult:").size() > 0) {
                return null;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void webPay_followsTheMonitor_andThePagesResultReachesTheGame() throws Exception {
        login();
        MainApplication.getInstance().enterGame(role());
        // Monitor value 2, together with a url and an areaId, makes the order open the web pay
        // page.
        server.set("monitor.monitor", "2");
        server.set("monitor.url", "pay.sdkvendor.example");
        server.set("monitor.areaId", "9");
        Intent page = payRouted(order("o-3"));
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The remark joins the order id, the product name and the amount with '|' (encoded as
        // %7C), and the space becomes '+'.
        assertEquals("https://pay.sdkvendor.example/pay/toPayModel/1001?accounts=1&areaId=9&remark=o-3%7C60+gems%7C600%7C"
                + "&select=0&thirdtype=001&noDispame=1&autoSubmit=true", page.getStringExtra("url"));

        Activity pay = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = pay.findViewById(pay.getResources().getIdentifier("zq_base_gameWebView", "id", pay.getPackageName()));
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // The page registers a JavaScript interface named "zqsdk"; payResult is invoked by
        // reflection, as the page's script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("zqsdk");
        bridge.getClass().getMethod("payResult", boolean.class, String.class).invoke(bridge, true, "o-3");
        JSONObject result = awaitResult("onPayResult:", 1);
        assertEquals("o-3", result.getString("myOrderId"));
        assertEquals("10", result.getJSONObject("ex").getString("status"));

        pay.findViewById(pay.getResources().getIdentifier("zq_base_webview_close", "id", pay.getPackageName())).performClick();
        assertTrue(pay.isFinishing());
        assertTrue(logged("SdkCommonObject", "close webview"));
    }

    @Test
    public void webPay_fallsBackToTheChannelsPay_unlessTheMonitorGivesAPage() throws Exception {
        login();
        MainApplication.getInstance().enterGame(role());
        // Each row sets two server keys before the next order; none of these answers may open a
        // page, so every order falls back to the default pay.
        String[][] answers = {
                {"monitor.status", "200", "monitor.monitor", "1"},
                {"monitor.status", "200", "monitor.monitor", "0"},
                {"monitor.status", "403", "monitor.monitor", "2"},
                {"monitor.url", "pay.sdkvendor.example", "monitor.areaId", ""},
        };
        int paid = 0;
        for (String[] answer : answers) {
            server.set(answer[0], answer[1]);
            server.set(answer[2], answer[3]);
            assertEquals(null, payRouted(order("o-" + paid)));
            // The pre-increment both matches the order just made and gives the result count to
            // wait for.
            JSONObject result = awaitResult("onPayResult:", ++paid);
            assertEquals("default", result.getJSONObject("ex").getString("pWay"));
            assertEquals("11", result.getJSONObject("ex").getString("status"));
        }
    }

    @Test
    public void sign_isTheMd5OfTheSetParamsAndTheAppKey() throws Exception {
        // TreeMap keeps the keys sorted, so the expected text lists amount before uid; the empty
        // entry is left out, and a fixed suffix follows the last value with no separator.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", "100001");
        params.put("amount", "600");
        params.put("empty", "");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                "amount=600&uid=1000015f2b8c1d9e7a4036b1c2d3e4f5a60718".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            // Each digest byte becomes two lowercase hex digits, for 32 characters in all.
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sdk.getSign(params));
    }
}
