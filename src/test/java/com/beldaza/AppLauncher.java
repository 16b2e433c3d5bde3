/*
 * Starts the app as Android would, with Robolectric as the device (README.md, "Start"): the
 * manifest's Application, the launcher activity, its fade run to the end, the privacy dialog
 * agreed, the permission request granted, and the intent that the splash sends followed into the
 * game activity. The SDK's log, the game listener's lines among it, goes to standard output.
 * Run it alone: mvn test -Dtest=AppLauncher
 */
package com.beldaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import stub.server.StubServer;

/**
 * Runs under Robolectric, which loads the manifest's Application and the app's resources as a
 * device would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Lines logged before the stream is set are printed first. item.type is an
        // android.util.Log priority from VERBOSE (2) to ASSERT (7), so type - 2 indexes the
        // letters; DEBUG (3) gives D.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // From here on, ShadowLog writes each new log line straight to standard output.
        ShadowLog.stream = System.out;
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        step("device: IMEI 864000000000001");
        // The device id is set before the SDK reads it, so the activation has an id to send.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864000000000001");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The printed name comes from the manifest's launch intent, but the activity built next is
        // SplashActivity; the printed name shows whether the two match.
        step("launcher " + launch.getComponent().getClassName() + " shown; its fade runs to its end");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing the main looper 2.5 s runs delayed posts, such as the end of the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        Dialog dialog = ShadowDialog.getLatestDialog();
        step("privacy dialog: " + (dialog != null && dialog.isShowing()) + "; agree");
        // The button is found by its resource name. If no dialog is showing, dialog is null and
        // this throws, which ends the run.
        dialog.findViewById(app.getResources().getIdentifier("base_okBtn", "id", app.getPackageName())).performClick();

        // getNextStartedActivity takes the oldest intent not yet read, so the later call gets the
        // intent started after the permission answer.
        Intent next = shadowOf(splash).getNextStartedActivity();
        step("started " + next.getComponent().getClassName());
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        step("permission request " + String.join(", ", request.requestedPermissions) + ": granted");
        // The permissions are granted in the shadow application before the answer is delivered, so
        // any check made in the callback sees them held.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric records permission requests but does not answer them, so the test delivers
        // the result itself, with the recorded code and every entry granted.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        next = shadowOf(splash).getNextStartedActivity();
        step("splash finished: " + splash.isFinishing() + "; started " + next.getComponent().getClassName());
        Robolectric.buildActivity(StartBaseActivity.class, next).setup();
        // Waits up to 10 s for the first activation, then sleeps and idles so that late
        // main-thread answers are logged before the summary.
        server.await("/ZqActivation", 1, 10000);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Prints the stub.records system property as the summary of requests.
        step("the stand-in server's records: " + System.getProperty("stub.records"));
    }

    private static void step(String what) {
        System.out.println("== " + what);
    }
}
