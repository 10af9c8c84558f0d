/*
 * Starts and stops geofencing for callers, and checks runtime location permissions before a start.
 * A missing-permission case is reported through the callback. The started state is read from
 * shared preferences, not kept in this object, and the geotargeting methods do nothing.
 */
package com.melrerel.internal.geo;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.internal.geo.geofencing.MappGeofencingClient;
import com.melrerel.internal.geo.geotargeting.LocationListener;
import com.melrerel.internal.geo.geotargeting.LocationRequestOptions;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.permission.GeofencePermissions;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GeoManager {
    private static final String TAG = "GeoDataManager";
    private static final long GEODATA_MAX_VALID_AGE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    private final Logger log = LoggerFactory.getLogger();

    private final Logger devLog = LoggerFactory.getDevLogger();

    private final Context context;

    public GeoManager(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the request was passed on to MappGeofencingClient, which says nothing
     * about whether the client then succeeds. Without permissions it returns false and, if a
     * callback is given, sends it a fixed error code.
     */
    public boolean startGeoFencing(ResultCallback<String> callback) {
        boolean handled = false;
        if (!GeofencePermissions.isGeoPermissionsGranted(context)) {
            String msg = "Cannot start GeoFencing Service, Permission " + TextUtils.join(",", GeofencePermissions.runtimeGeofencePermissions()) + " missing";
            log.d(msg);
            devLog.i(msg);
            if (callback != null) {
                callback.onResult("GEOFENCE_LOCATION_PERMISSIONS_NOT_GRANTED");
            }
        } else {
            MappGeofencingClient.startGeofencing(context, callback);
            handled = true;
        }

        return handled;
    }


    // No longer performs any action.
    @Deprecated
    public boolean startGeoTargeting(LocationListener handler, LocationRequestOptions options) {
        return true;
    }

    /**
     * Makes no permission check and returns true whatever the client does.
     */
    public boolean stopGeoFencing(ResultCallback<String> callback) {
        MappGeofencingClient.stopGeofencing(context, callback);
        return true;
    }

    // No longer performs any action.
    @Deprecated
    public void stopGeoTargeting() {
    }


    /**
     * A stored date of -1, the default passed to the preference reader, means no status was saved,
     * and that counts as too old. Otherwise data older than one minute is stale: a date saved 90
     * 000 ms ago gives diff 90 000 > 60 000, so true; one saved 30 000 ms ago gives false.
     */
    private boolean isRegionsDataTooOld() {
        long regionStatusDate = SharedPreferenceUtil.getInstance().getRegionStatusDate(-1);
        if (regionStatusDate == -1) return true;

        Date regionStatusDateObj = new Date(regionStatusDate);

        long diff = getNow().getTime() - regionStatusDateObj.getTime();
        return diff > GEODATA_MAX_VALID_AGE_MILLIS;
    }

    private Date getNow() {
        return Calendar.getInstance().getTime();
    }


    /**
     * Reports the stored started flag, which BootCompleteReceiver also reads to decide whether to
     * restart after a reboot.
     */
    public boolean isGeofencingActive() {
        return SharedPreferenceUtil.getInstance().getGeofenceStarted();
    }

}
