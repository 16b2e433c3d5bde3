/*
 * Starts the game as the app joins it: the manifest's Application, then StartBaseActivity, whose
 * onCreate runs initSdk with GameSdkObject, the channel and plugin stand-ins and the stand-in
 * server. The device has agreed to the privacy protocol and granted the permissions before.
 */
package com.beldaza;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;
import com.beldaza.sdk.GameSdkObject;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.server.StubServer;

/**
 * Each test gets a new game: startGame runs before it and resetServer after it. Subclasses change
 * the setup only by overriding beforeGame.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * The device id that startGame sets, and the value the tests expect in activation and OAID
     * answers.
     */
    static final String IMEI = "864000000000001";

    protected StubServer server;
    protected Application app;
    protected ActivityController<StartBaseActivity> gameController;
    protected StartBaseActivity game;
    /**
     * Read from MainApplication after the activity starts, and read again by restartGame so tests
     * use the object from the latest start.
     */
    protected GameSdkObject sdk;

    /** What a test changes before the game starts. */
    protected void beforeGame() throws Exception {
    }

    @Before
    public void startGame() throws Exception {
        // The server is started for every test and reset after each one in resetServer.
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, so the SDK finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // commit writes synchronously, so the protocol flag is stored before the activity reads
        // preferences.
        app.getSharedPreferences("protocol_sp", 0).edit().putInt("SP_PROTOCOL_KEY", 1).commit();
        // The default account is id 100001, age 20, verified, resumeGame true; tests replace it
        // with setAccount before logging in.
        User.getInstance().setAccount(account("100001", 20, true, true));
        // Runs after the defaults and before the activity starts, so an override can change
        // either.
        beforeGame();
        gameController = Robolectric.buildActivity(StartBaseActivity.class).setup();
        game = gameController.get();
        sdk = (GameSdkObject) MainApplication.getInstance().getSdkInstance();
        // Blocks until SdkCommonObject logs a line starting "msg:ok fflag:", the same line whose
        // flags AntiAddictionTest checks.
        awaitLog("SdkCommonObject", "msg:ok fflag:");
    }

    @After
    public void resetServer() throws Exception {
        server.reset();
    }

    static UserInfo account(String uid, int age, boolean realName, boolean resumeGame) {
        // The name is "player" followed by the id, so 100001 gives player100001.
        return new UserInfo(uid, "player" + uid, age, realName, resumeGame);
    }

    static void idle() {
        // Runs the tasks already posted to the main looper; delayed tasks wait until their time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game's listener was handed, for one kind of result ("onLoginResult:"...). */
    static List<String> results(String kind) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartBaseActivity")) {
            // The listener's lines are tagged StartBaseActivity and begin with the kind. The kind
            // is cut off, so "onLoginResult:{...}" yields "{...}".
            if (item.msg.startsWith(kind)) {
                found.add(item.msg.substring(kind.length()));
            }
        }
        return found;
    }

    /** Runs the main looper until the listener has had count results of a kind; the count-th, as JSON. */
    static JSONObject awaitResult(String kind, int count) throws Exception {
        // count is 1-based, so count 1 gives the first result.
        return new JSONObject(awaitResults(kind, count).get(count - 1));
    }

    static List<String> awaitResults(String kind, int count) throws Exception {
        // A 10 s deadline. Each round first idles the looper so posted callbacks can log, then
        // sleeps 20 ms for background threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            List<String> found = results(kind);
            // Results that were already present also count, so callers pass a count taken
            // beforehand plus one to wait for a new result.
            if (found.size() >= count) {
                return found;
            }
            if (System.currentTimeMillis() > end) {
                fail("no " + kind + " #" + count + ", only " + found);
            }
            Thread.sleep(20);
        }
    }

    /** The results with code 35 (ads), as their inner messages. */
    static List<JSONObject> adEvents() throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (String r : results("onResult:")) {
            JSONObject json = new JSONObject(r);
            // Only code 35 results are kept. Their msg is itself JSON text, so it is parsed a
            // second time.
            if (json.getInt("code") == 35) {
                events.add(new JSONObject(json.getString("msg")));
            }
        }
        return events;
    }

    static boolean logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    static void awaitLog(String tag, String prefix) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The check comes before idling, so a line that was already logged returns at once.
        while (!logged(tag, prefix)) {
            if (System.currentTimeMillis() > end) {
                fail("no log " + tag + ": " + prefix);
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** The next request to path after the `before` already recorded. */
    StubServer.Record awaitRecord(String path, int before) throws Exception {
        // Asks for the (before + 1)-th record; before 2 waits for the third. A null answer after
        // 10 s fails the assert.
        StubServer.Record r = server.await(path, before + 1, 10000);
        assertNotNull("no request to " + path, r);
        return r;
    }

    /** The game launched again, as after a restart: init runs with the server's answers of now. */
    void restartGame() throws Exception {
        // A new activity on the same Application, while the server and stored preferences stay as
        // they are. The fields then move to the new activity and to the SDK object it registers.
        gameController = Robolectric.buildActivity(StartBaseActivity.class).setup();
        game = gameController.get();
        sdk = (GameSdkObject) MainApplication.getInstance().getSdkInstance();
    }

    void login() throws Exception {
        // Counting results first makes the wait end only on this login's answer, not on an earlier
        // one.
        int before = results("onLoginResult:").size();
        MainApplication.getInstance().login();
        awaitResult("onLoginResult:", before + 1);
    }

    static PlayerData role() {
        PlayerData role = new PlayerData();
        role.setServerNo("7");
        role.setServerName("S7");
        role.setRoleName("Hero");
        role.setRoleId(42);
        role.setRoleIdStr("r-42");
        role.setLevel(30);
        role.getEx().put("roleCTime", "1700000000");
        return role;
    }

    static PayData order(String id) {
        PayData pay = new PayData();
        pay.setMyOrderId(id);
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setProductRealPrice(600);
        pay.setProductCount(1);
        // The ex map repeats the default account 100001 and role()'s server 7, role r-42, Hero and
        // level 30, so orders match the default player.
        Map<String, String> ex = new HashMap<String, String>();
        ex.put("GameMoneyAmount", "60");
        ex.put("GameMoneyName", "gem");
        ex.put("UserId", "100001");
        ex.put("UserServerId", "7");
        ex.put("UserRoleId", "r-42");
        ex.put("UserRoleName", "Hero");
        ex.put("UserLevel", "30");
        ex.put("UserGamerVip", "2");
        // Derived from the id, so order("A1") gives plat-A1.
        ex.put("OutOrderID", "plat-" + id);
        pay.setEx(ex);
        return pay;
    }

    /** A context whose appConfig.properties has these keys set to these values: the app's otherwise. */
    static Context withConfig(Context base, String... keyValues) throws Exception {
        Properties config = new Properties();
        // Starts from the app's own asset, so keys that are not given keep their values.
        try (InputStream in = base.getAssets().open("appConfig.properties")) {
            config.load(in);
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            config.setProperty(keyValues[i], keyValues[i + 1]);
        }
        // The changed properties go into a temporary zip laid out like an APK, under assets/, so
        // an AssetManager can load them.
        File apk = File.createTempFile("config", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/appConfig.properties"));
            config.store(zip, null);
        }
        // AssetManager's constructor and addAssetPath are hidden from the public API, so they are
        // reached through reflection.
        final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; every other call goes to base.
        return new ContextWrapper(base) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
