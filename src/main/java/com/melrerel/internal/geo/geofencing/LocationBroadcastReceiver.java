/*
 * Receives location broadcasts and, when geofencing is due, restarts it. A LocationResult is
 * extracted from the intent. Geofencing is restarted only when the last region-status update is
 * more than two hours old, the geofencing flag is on, and the result has a location. The SDK is
 * initialized first if it is not ready.
 */
package com.melrerel.internal.geo.geofencing;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.melrerel.Melrerel;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.location.LocationResult;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Receives location updates sent through FusedLocationProvider's PendingIntent, which uses
 * LOCATION_REQUEST_CODE. Each result may restart geofencing (updateGeofencing).
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

    public static final int LOCATION_REQUEST_CODE = 101;
    private final Logger devLog;
    private SharedPreferenceUtil sharedPrefs;
    /**
     * Two hours, which is 7,200,000 ms.
     */
    private final long LOCATION_VALIDITY_MS = TimeUnit.HOURS.toMillis(2);

    public LocationBroadcastReceiver() {
        devLog = LoggerFactory.getDevLogger();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            // Intents that carry no location result give null and are ignored.
            final LocationResult result = LocationResult.extractResult(intent);
            if (result != null) {
                devLog.d("intent: " + result.toString());
                updateGeofencing(context, result);
            }
        }
    }

    private void updateGeofencing(Context context, LocationResult locationResult) {
        sharedPrefs = SharedPreferenceUtil.getInstance();
        Location location = locationResult.getLastLocation();
        // Defaults to 0 when nothing is stored, so the first result passes the age check: any
        // current time minus 0 is more than 7,200,000.
        long lastGeofenceUpdate = sharedPrefs.getRegionStatusDate(0);
        if ( (new Date().getTime() - lastGeofenceUpdate > LOCATION_VALIDITY_MS) &&
                sharedPrefs.getGeofenceStarted() && location != null) {
            if (! Melrerel.instance().isReady()) {
                // The cast requires the application context to be an Application, which engage
                // needs before startGeoFencing can be called.
                Application application = (Application)context.getApplicationContext();
                Melrerel.engage(application);
            }
            Melrerel.instance().startGeoFencing(null);
        }
    }

}
