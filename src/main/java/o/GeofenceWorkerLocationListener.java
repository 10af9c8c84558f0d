/*
 * Picks the coordinates a GeofenceWorker searches around, then starts its nearby request: saved
 * coordinates win, then the reported location, then a built-in fallback point.
 */
package o;

import android.location.Location;

import com.ixdebex.mobiletr.activity.MainActivity;

public final class GeofenceWorkerLocationListener implements MainActivity.LocationCallback {
    private GeofenceWorkerCallback callback;

    public GeofenceWorkerLocationListener(GeofenceWorkerCallback controller) {
        this.callback = controller;
    }

    @Override
    public final void onLocation(Location location) {
        GeofenceWorkerCallback geofenceWorkerCallback = this.callback;
        double savedLatitude = geofenceWorkerCallback.geofenceWorker.locationStore.getSavedLatitude();
        double savedLongitude = geofenceWorkerCallback.geofenceWorker.locationStore.getSavedLongitude();
        // A zero in either saved coordinate counts as unset, so a saved latitude of 45.0 with
        // longitude 0.0 is ignored and the live location is used instead.
        if (savedLatitude == 0.0d || savedLongitude == 0.0d) {
            // A null location drops to the fixed fallback coordinates below.
            if (location != null) {
                geofenceWorkerCallback.geofenceWorker.latitude = location.getLatitude();
                geofenceWorkerCallback.geofenceWorker.longitude = location.getLongitude();
            } else {
                // Fallback coordinates when no location is available
                geofenceWorkerCallback.geofenceWorker.latitude = 41.292806999999996d;
                geofenceWorkerCallback.geofenceWorker.longitude = 12.573917d;
            }
        } else {
            geofenceWorkerCallback.geofenceWorker.latitude = savedLatitude;
            geofenceWorkerCallback.geofenceWorker.longitude = savedLongitude;
        }
        // The chosen pair is stored on the worker before the request, so later reads of latitude
        // and longitude see what was searched.
        GeofenceWorker geofenceWorker = geofenceWorkerCallback.geofenceWorker;
        geofenceWorker.requestNearby(Double.valueOf(geofenceWorker.latitude), Double.valueOf(geofenceWorkerCallback.geofenceWorker.longitude), "0");
    }
}
