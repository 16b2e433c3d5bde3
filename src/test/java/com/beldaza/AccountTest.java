/*
 * Tests sign-in, sign-out, account switching, exit and device-id answers as the game's listener
 * receives them. Each test starts from GameTestBase's running game with account 100001 set. It
 * then drives MainApplication, User or the SDK object, reads the listener's lines with results and
 * awaitResult, and reads the server's requests with awaitRecord. Record counts taken before an
 * action let a test wait for exactly the request that action adds.
 */
package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.beldaza.models.LoginData;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.util.List;

import stub.server.StubServer;

public class AccountTest extends GameTestBase {

    @Test
    public void initSdk_reportsInitComplete_andTheActivation() throws Exception {
        // The first init answer is compared as whole JSON text; the second is checked only by its
        // msg.
        assertEquals("{\"code\":1,\"msg\":\"init success\",\"PlatformId\":\"101\"}", awaitResult("onInitComplete:", 1).toString());
        assertEquals("onCreate init success", awaitResult("onInitComplete:", 2).getString("msg"));
        // Waits up to 10 s for the first activation request, which must carry the device IMEI and
        // game id 1001.
        StubServer.Record activation = server.await("/ZqActivation", 1, 10000);
        assertEquals(IMEI, activation.event.getString("act_unique_id"));
        assertEquals("1001", activation.event.getString("act_game_id"));

        // Calling init again must produce a third init answer, with code 2.
        Sdk.getInstance().init(game, "", "");
        assertEquals(2, awaitResult("onInitComplete:", 3).getInt("code"));
    }

    @Test
    public void login_success_isReportedAndSent_failure_isStatus5() throws Exception {
        // Counting ZqLogin records first lets awaitRecord wait for the one this login adds,
        // whatever init already sent.
        int before = server.records("/ZqLogin").size();
        login();
        JSONObject result = awaitResult("onLoginResult:", 1);
        assertEquals("100001", result.getString("userId"));
        assertEquals("4", result.getJSONObject("ex").getString("status"));
        StubServer.Record sent = awaitRecord("/ZqLogin", before);
        assertEquals("100001", sent.event.getString("act_account_id"));
        // The session id handed to the listener must equal the one sent to the server.
        assertEquals(result.getString("sessionId"), sent.event.getString("act_session_id"));
        assertTrue(logged("StubChuangLiangAnalytics", "login[100001, sdkvendor, true]"));

        // With no account, the same login must answer status 5 and carry no userId.
        User.getInstance().setAccount(null);
        login();
        result = awaitResult("onLoginResult:", 2);
        assertEquals("5", result.getJSONObject("ex").getString("status"));
        assertFalse(result.has("userId"));

        // A LoginData whose ex is null must still give an answer with an ex object holding status
        // 4.
        LoginData noExtras = new LoginData();
        noExtras.setUserId("100003");
        noExtras.setEx(null);
        sdk.onLoginedRequest(noExtras, 4);
        assertEquals("4", awaitResult("onLoginResult:", 3).getJSONObject("ex").getString("status"));
    }

    @Test
    public void login_whileTheActivationWaitsForADeviceId_bothAreSentOnce() throws Exception {
        // A null device id leaves the activation waiting. Restarting the game makes init run in
        // that state, and the login is made before any id exists.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        int activations = server.records("/ZqActivation").size();
        int logins = server.records("/ZqLogin").size();
        restartGame();
        login();
        // Setting oaid gives the SDK an id; the test then expects both the activation and the
        // login to go out.
        sdk.oaid = "oaid-2";
        awaitRecord("/ZqActivation", activations);
        awaitRecord("/ZqLogin", logins);
        // The pause gives any repeated send time to arrive, and each count must have grown by
        // exactly one.
        Thread.sleep(2500);
        assertEquals(activations + 1, server.records("/ZqActivation").size());
        assertEquals(logins + 1, server.records("/ZqLogin").size());
    }

    @Test
    public void logout_is8_andWithNobodySignedIn9() throws Exception {
        login();
        // The second logout, with nobody signed in, must answer 9, where the first answered 8.
        MainApplication.getInstance().logout();
        MainApplication.getInstance().logout();
        assertEquals(List.of("8", "9"), results("onLogoutResult:"));
    }

    @Test
    public void accountSwitch_handsTheNewAccountWithStatus12() throws Exception {
        login();
        User.getInstance().switchAccount(game, account("200002", 30, true, true));
        JSONObject result = awaitResult("onChangeAccountResult:", 1);
        assertEquals("200002", result.getString("userId"));
        assertEquals("12", result.getJSONObject("ex").getString("status"));

        // Switching to a null account must not add a second change-account answer.
        User.getInstance().switchAccount(game, null);
        assertEquals(1, results("onChangeAccountResult:").size());
    }

    @Test
    public void backKey_exitsThroughTheConfirmDialog() throws Exception {
        // The back key opens a confirm dialog. Clicking its positive button and then idling the
        // main looper lets the exit callback run.
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The kind has no colon, so the listener's line must be exactly onExitAppResult, which
        // leaves "" after the prefix.
        assertEquals(List.of(""), results("onExitAppResult"));
        assertTrue(logged("StubReYunAnalytics", "exitSdk"));
    }

    @Test
    public void oaid_answersCode33_withTheDeviceIds() throws Throwable {
        // Only the last onResult answer is read, the one getOAID just added.
        MainApplication.getInstance().getOAID();
        List<String> answers = results("onResult:");
        JSONObject last = new JSONObject(answers.get(answers.size() - 1));
        assertEquals(33, last.getInt("code"));
        assertEquals(IMEI, new JSONObject(last.getString("msg")).getString("imei"));

        // The device's identifier SDK may hand the OAID later, to the listener that getOAID gives it.
        Constructor<?> listener = Class.forName("com.beldaza.SdkCommonObject$methodOnSupport").getDeclaredConstructor(SdkCommonObject.class);
        // setAccessible makes the constructor callable whatever its access. Its one parameter is
        // the enclosing SdkCommonObject, and the game's sdk is passed for it.
        listener.setAccessible(true);
        ((InvocationHandler) listener.newInstance(sdk)).invoke(null, null, new Object[]{true, new IdSupplier()});
        answers = results("onResult:");
        last = new JSONObject(answers.get(answers.size() - 1));
        assertEquals(33, last.getInt("code"));
        assertEquals("oaid-1", new JSONObject(last.getString("msg")).getString("oaid"));
    }

    /**
     * Implements no interface, so code that is given it can reach getOAID only by looking the
     * method up by name.
     */
    public static class IdSupplier {
        public String getOAID() {
            return "oaid-1";
        }
    }
}
