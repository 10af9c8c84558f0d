/*
 * Restarts geofencing after the device boots. It does so only if geofencing was running before, as
 * recorded in shared preferences, and the location permissions are still granted.
 */
package com.melrerel.internal.geo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrerel.internal.geo.geofencing.MappGeofencingClient;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.permission.GeofencePermissions;
import com.melrerel.internal.util.SharedPreferenceUtil;

public class BootCompleteReceiver extends BroadcastReceiver {
    private final Logger devLog = LoggerFactory.getDevLogger();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Logged for every intent received, before the action is checked.
        devLog.i("boot completed");
        if (intent != null) {
            String action = intent.getAction();
            // Any other action, or a stored flag of false, leaves geofencing off.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action) && SharedPreferenceUtil.getInstance().getGeofenceStarted()) {
                // Without the permissions it only logs which ones are missing and returns.
                if (!GeofencePermissions.isGeoPermissionsGranted(context)) {
                    String msg = "Cannot start GeoFencing Service, Permission " + TextUtils.join(",", GeofencePermissions.runtimeGeofencePermissions()) + " missing";
                    devLog.i(msg);
                    return;
                }

                // A null callback is passed, so nothing here receives the outcome.
                MappGeofencingClient.startGeofencing(context, null);
            }
        }
    }
}
