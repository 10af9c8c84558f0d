package com.melrerel.internal.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import support.PermissionHost;

/**
 * Asks for a runtime permission through an activity or a PermissionHost and hands the answer to
 * the callback; a permission already granted is answered at once.
 */
public class PermissionsManager {
    private final Context context;
    private final FragmentActivity activity;
    private final PermissionHost host;
    private final PermissionsCallback callback;

    public PermissionsManager(FragmentActivity activity, PermissionsCallback callback) {
        this.context = activity;
        this.activity = activity;
        this.host = null;
        this.callback = callback;
    }

    public PermissionsManager(PermissionHost host, PermissionsCallback callback) {
        this.context = host.getContext();
        this.activity = null;
        this.host = host;
        this.callback = callback;
    }

    public void requestPermission(String permission) {
        Map<String, Integer> result = new HashMap<>();
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            result.put(permission, PackageManager.PERMISSION_GRANTED);
            callback.onPermissionsResult(result);
        } else if (activity != null) {
            final ActivityResultLauncher<?>[] self = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String> launcher = activity.getActivityResultRegistry().register(
                    "melrerel_permission_" + permission, new ActivityResultContracts.RequestPermission(), granted -> {
                        // register() hands a result left pending (e.g. across a recreation) at once,
                        // before self[0] is set; the later launch result unregisters then.
                        if (self[0] != null) self[0].unregister();
                        result.put(permission, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                        callback.onPermissionsResult(result);
                    });
            self[0] = launcher;
            launcher.launch(permission);
        } else {
            host.requestPermissions(new String[]{permission}, (permissions, grantResults) -> {
                for (int i = 0; i < permissions.length; i++) result.put(permissions[i], grantResults[i]);
                callback.onPermissionsResult(result);
            });
        }
    }
}
