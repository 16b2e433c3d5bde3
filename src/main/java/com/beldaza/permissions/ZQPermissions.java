/*
 * Asks for run-time permissions. Permissions already held answer onGranted(all, true) at once;
 * otherwise PermissionsActivity asks for them and the callback gets exactly one answer.
 */
package com.beldaza.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.beldaza.PermissionsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Used in order: with() builds it, permission() calls fill the list, and request() reads the list
 * as it stands at that moment.
 */
public class ZQPermissions {

    private final Activity activity;
    /**
     * Keeps insertion order and has no duplicates, because permission() skips a name already
     * listed; adding CAMERA twice leaves one entry.
     */
    private final List<String> permissions = new ArrayList<String>();

    private ZQPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否已持有全部权限
     */
    public static boolean isGranted(Context context, String... permissions) {
        // Before API 23 permissions are granted at install, so every permission counts as held;
        // Context.checkSelfPermission also only exists from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // With no permissions the loop never runs and the answer is true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static ZQPermissions with(Activity activity) {
        return new ZQPermissions(activity);
    }

    public ZQPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // An empty list makes isGranted true, so a request with no permission() call answers
        // onGranted with an empty list and all set to true.
        String[] asked = permissions.toArray(new String[0]);
        if (isGranted(activity, asked)) {
            // A copy, so later permission() calls on this builder do not change the list the
            // callback holds.
            callback.onGranted(new ArrayList<String>(permissions), true);
            return;
        }
        // Otherwise the full list, including permissions already held, goes to PermissionsActivity
        // along with the callback.
        PermissionsActivity.start(activity, callback, asked);
    }
}
