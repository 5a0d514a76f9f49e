// Stand-in for TedPermission's TedPermissionActivity (its base library is not served): a transparent activity that
// asks the platform for the permissions in its "permissions" extra that are not yet granted, then finishes and
// tells the listener on top of permissionListenerStack which were denied (none: granted).
package com.gun0912.tedpermission;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TedPermissionActivity extends Activity {
    /** the listeners of the requests under way; each request pushes its own */
    public static Deque<PermissionListener> permissionListenerStack;

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permissions");
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            permissionResult(denied);
        } else {
            // Asks the platform straight away; the library may first show a rationale dialog.
            requestPermissions(denied.toArray(new String[0]), 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        // Re-checks every permission rather than reading grantResults, and shows no deny dialog or
        // settings button as the library can.
        permissionResult(deniedPermissions());
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    private void permissionResult(List<String> denied) {
        finish();
        overridePendingTransition(0, 0);
        if (permissionListenerStack != null) {
            PermissionListener listener = permissionListenerStack.pop();
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
            if (permissionListenerStack.isEmpty()) {
                permissionListenerStack = null;
            }
        }
    }
}
