package com.melrerel.internal.geo.geofencing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

/**
 * Wrapper for fused location api to obtain location, has options for periodic updates,
 * or the last known location.
 */
@SuppressWarnings("MissingPermission")
public class FusedLocationProvider {

    /**
     * Defaults are in milliseconds (30 s gives 30000, 5 s gives 5000). The setters replace them
     * only with values at or above their floors.
     */
    private long interval = TimeUnit.SECONDS.toMillis(30);
    private long fastestInterval = TimeUnit.SECONDS.toMillis(5);
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private PendingIntent pendingIntent;

    /**
     * This constructor sends updates as broadcasts to LocationBroadcastReceiver. The callback
     * constructor leaves pendingIntent null, so startLocationUpdates uses the callback instead.
     */
    public FusedLocationProvider(Context context) {
        init(context);
        pendingIntent = getLocationPendingIntent(context);
    }

    public FusedLocationProvider(Context context, LocationCallback locationCallback) {
        init(context);
        this.locationCallback = locationCallback;
    }

    public void startLocationUpdates() {
        // The PendingIntent takes precedence over the callback. If neither is set, no updates are
        // requested.
        if (pendingIntent != null) {
            fusedLocationProviderClient.requestLocationUpdates(getLocationRequest(), pendingIntent);
        } else if (locationCallback != null) {
            // Callback results are delivered on the main thread.
            fusedLocationProviderClient.requestLocationUpdates(getLocationRequest(), locationCallback, Looper.getMainLooper());
        }
    }

    private void init(Context context) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * A new request is built on every start, so interval changes only apply to later calls to
     * startLocationUpdates.
     */
    private LocationRequest getLocationRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(interval)
                .setFastestInterval(fastestInterval);
    }

    public PendingIntent getLocationPendingIntent(Context context) {
        Intent intent = new Intent(context, LocationBroadcastReceiver.class);
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated calls share one
        // PendingIntent for this receiver. FLAG_MUTABLE is added only above API 30, so location
        // results can be attached to the intent.
        return PendingIntent.getBroadcast(context, LocationBroadcastReceiver.LOCATION_REQUEST_CODE,
                intent, android.os.Build.VERSION.SDK_INT > 30 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request interval for request updates if they are desired, in seconds, valid values from 10 onward,
     * others are ignored
     *
     * @param interval Time between periodic location updates, in seconds
     */
    public FusedLocationProvider setInterval(int interval) {
        // For example, 60 becomes 60000 ms, while 9 or a negative value keeps the previous
        // interval.
        if (interval >= 10) {
            this.interval = TimeUnit.SECONDS.toMillis(interval);
        }
        return this;
    }

    /**
     * Fastest update interval if desired, in seconds, valid values from 5 onward, others are ignored
     *
     * @param interval Fastest time between location updates, in seconds
     */
    public FusedLocationProvider setFastestInterval(int interval) {
        if (interval >= 5) {
            this.fastestInterval = TimeUnit.SECONDS.toMillis(interval);
        }
        return this;
    }

    /**
     * Call after getLocation() or using callback in constructor
     */
    public void stopLocationUpdates() {
        if (locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        if (pendingIntent != null) {
            fusedLocationProviderClient.removeLocationUpdates(pendingIntent);
            pendingIntent.cancel();
            pendingIntent = null;
        }
        // This instance cannot be reused after this call, because start and getLocation would
        // dereference a null client. Create a new provider to restart.
        fusedLocationProviderClient = null;
    }

    public Task<Location> getLocation() {
        // This returns the cached last fix, and the task can complete with a null Location when no
        // fix is cached.
        return fusedLocationProviderClient.getLastLocation();
    }
}
