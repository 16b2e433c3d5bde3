/*
 * Asks the system for run-time permissions and finishes with the outcome: RESULT_OK when all are
 * granted, else RESULT_CANCELED, with the granted ones in the "granted" extra. A callback handed
 * over by ZQPermissions gets exactly one answer.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.beldaza.permissions.OnPermissionCallback;
import com.beldaza.utils.Logger;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    private static final String TAG = "PermissionsActivity";
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Request code used with requestPermissions; results carrying any other code are ignored.
     */
    private static final int PERMISSION_REQUEST = 1;

    /**
     * Static because a callback can't travel in an Intent; start sets it and the result handler
     * clears it before calling, so a second start before an answer replaces the first callback.
     */
    private static OnPermissionCallback pendingCallback;

    /**
     * The outcome reaches the caller's onActivityResult under requestCode; pendingCallback is left
     * as it is, so a callback still pending from start is answered by this request.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        activity.startActivityForResult(intent(activity, permissions), requestCode);
    }

    /**
     * Started with a plain startActivity: the caller hears through the callback alone.
     */
    public static void start(Activity activity, OnPermissionCallback callback, String... permissions) {
        pendingCallback = callback;
        activity.startActivity(intent(activity, permissions));
    }

    /**
     * The permissions travel as a String array extra that onCreate reads back.
     */
    private static Intent intent(Activity activity, String... permissions) {
        return new Intent(activity, PermissionsActivity.class).putExtra(EXTRA_PERMISSIONS, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra counts as an empty list.
        if (permissions == null) {
            permissions = new String[0];
        }
        // Below Android M permissions are granted at install, and an empty list has nothing to
        // ask; both go straight to the handler with a results array of zeros, and
        // PERMISSION_GRANTED is 0, so every listed permission counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.length == 0) {
            int[] results = new int[permissions.length];
            onRequestPermissionsResult(PERMISSION_REQUEST, permissions, results);
        } else if (savedInstanceState == null) {
            Logger.d(TAG, "requestPermissions");
            requestPermissions(permissions, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        ArrayList<String> granted = new ArrayList<String>();
        ArrayList<String> denied = new ArrayList<String>();
        boolean never = false;
        for (int i = 0; i < permissions.length; i++) {
            // A missing entry in grantResults counts as denied; with three permissions and two
            // results, the third is denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // A denied permission for which no rationale is to be shown is taken as never to
                // be asked again; one such permission makes never true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                    never = true;
                }
            }
        }
        Logger.d(TAG, "granted:" + granted + " denied:" + denied);
        // Taken and cleared before the call, so a callback that starts a new request sets a fresh
        // one that this answer can't clear.
        OnPermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            // All granted gives onGranted with true; some granted gives onGranted with false and
            // only the granted ones; none granted gives onDenied. For example, CAMERA granted and
            // STORAGE denied calls onGranted([CAMERA], false), and onDenied is not called.
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
            } else if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            } else {
                callback.onDenied(denied, never);
            }
        }
        // An empty list leaves denied empty, so it ends in RESULT_OK with an empty granted list.
        setResult(denied.isEmpty() ? RESULT_OK : RESULT_CANCELED, new Intent().putStringArrayListExtra("granted", granted));
        finish();
    }
}
