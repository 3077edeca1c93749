// Stand-in for com.nabinbhandari.android:permissions (PermissionsActivity), which no registry serves.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * A see-through activity that shows the system permission request and hands the answer to the
 * waiting PermissionHandler, then closes.
 */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSION = "permission";
    static PermissionHandler permissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, new String[]{getIntent().getStringExtra(EXTRA_PERMISSION)}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler handler = permissionHandler;
        permissionHandler = null;
        finish();
        // An interrupted request comes back with empty arrays and counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
        } else {
            ArrayList<String> denied = new ArrayList<>();
            denied.add(getIntent().getStringExtra(EXTRA_PERMISSION));
            handler.onDenied(this, denied);
        }
    }
}
