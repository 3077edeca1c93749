// Stand-in for com.nabinbhandari.android:permissions (Permissions), which no registry serves.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks a runtime permission with the system and, when it is missing, asks the user for it
 * through PermissionsActivity.
 */
public class Permissions {

    /**
     * Calls handler.onGranted at once when the permission is held; otherwise asks for it and
     * calls onGranted or onDenied with the user's answer. The stand-in shows no rationale.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
        } else {
            PermissionsActivity.permissionHandler = handler;
            context.startActivity(new Intent(context, PermissionsActivity.class)
                    .putExtra(PermissionsActivity.EXTRA_PERMISSION, permission));
        }
    }
}
