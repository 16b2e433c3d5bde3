/*
 * Covers the launch path from SplashActivity to StartBaseActivity, and the ZQPermissions request
 * flow. answer() is the shared step: it takes the PermissionsActivity that a given activity just
 * started and builds it. It then grants the permissions marked G in the shadow application,
 * replays the result array, and requires the request activity to finish. The splash test advances
 * the looper, agrees in the protocol dialog, answers the permission request, and waits for the
 * game's init result. The permission test checks the callback outcomes over five requests.
 */
package com.beldaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.beldaza.permissions.OnPermissionCallback;
import com.beldaza.permissions.ZQPermissions;
import com.beldaza.utils.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * G and D shorten the two result codes passed to answer().
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The permission request that activity started, answered with the given results. */
    private Activity answer(Activity activity, int... results) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        Activity request = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        // Clearing the queue means a later getNextStartedActivity sees only activities started
        // after this request.
        shadowOf(activity).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // Results line up by index with requestedPermissions; only granted ones are granted in the
        // shadow, so later checks see them as held.
        for (int i = 0; i < results.length; i++) {
            if (results[i] == G) {
                shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
            }
        }
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertTrue(request.isFinishing());
        return request;
    }

    @Test
    public void splash_leadsThroughThePrivacyDialogAndThePermissionRequest_intoTheGame() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the main looper clock forward 2.5 seconds so that the splash's delayed work runs
        // and the protocol dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        dialog.findViewById(app.getResources().getIdentifier("base_okBtn", "id", app.getPackageName())).performClick();
        assertEquals(1, app.getSharedPreferences("protocol_sp", 0).getInt("SP_PROTOCOL_KEY", 0));

        // Both permissions the splash requests are granted, after which it starts the game and
        // finishes.
        answer(splash, G, G);
        assertTrue(splash.isFinishing());
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartBaseActivity.class.getName(), game.getComponent().getClassName());
        Robolectric.buildActivity(StartBaseActivity.class, game).setup();
        assertEquals(1, GameTestBase.awaitResult("onInitComplete:", 1).getInt("code"));
    }

    @Test
    public void permissionRequest_answersOncePerRequest() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> outcomes = new ArrayList<String>();
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                outcomes.add("granted " + granted + " all=" + all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                outcomes.add("denied " + denied + " never=" + never);
            }
        };

        ZQPermissions.with(host).permission(PHONE).permission(STORAGE).request(callback);
        // Both are denied while no rationale is to be shown, which the callback reports as
        // never=true.
        answer(host, D, D);
        // Once a rationale is to be shown for PHONE, the next denial reports never=false.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        ZQPermissions.with(host).permission(PHONE).request(callback);
        answer(host, D);
        ZQPermissions.with(host).permission(PHONE).permission(STORAGE).request(callback);
        // A partial grant calls only onGranted, with just the granted permission and all=false,
        // and the request activity ends with RESULT_CANCELED.
        Activity some = answer(host, G, D);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(some).getResultCode());
        ZQPermissions.with(host).permission(PHONE).permission(STORAGE).request(callback);
        Activity all = answer(host, G, G);
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        // STORAGE is already held, so the callback fires at once with all=true and no request
        // activity starts.
        ZQPermissions.with(host).permission(STORAGE).request(callback);
        assertNull(shadowOf(host).getNextStartedActivity());

        assertArrayEquals(new String[]{
                "denied [" + PHONE + ", " + STORAGE + "] never=true",
                "denied [" + PHONE + "] never=false",
                "granted [" + PHONE + "] all=false",
                "granted [" + PHONE + ", " + STORAGE + "] all=true",
                "granted [" + STORAGE + "] all=true"}, outcomes.toArray());
        // Both permissions were granted during the requests above; CAMERA was never requested.
        assertTrue(ZQPermissions.isGranted(app, PHONE, STORAGE));
        assertFalse(ZQPermissions.isGranted(app, Manifest.permission.CAMERA));
    }
}
