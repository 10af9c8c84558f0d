/*
 * Forwards a device location to the restaurant map fragment as boxed latitude and longitude plus
 * the string "0". When the location is null, a fixed default coordinate is used instead, so the
 * fragment receives a position on every call. Latitude and longitude are kept in separate
 * variables so that both branches feed the same single call.
 */
package app;

import android.location.Location;

import com.ixdebex.mobiletr.activity.MainActivity;

public final class LocationFallbackHandler implements MainActivity.LocationCallback {
    private o.RestaurantMapFragment holder;

    public LocationFallbackHandler(o.RestaurantMapFragment locationCallbackHolder) {
        this.holder = locationCallbackHolder;
    }

    @Override
    public final void onLocation(Location location) {
        o.RestaurantMapFragment callback = this.holder;
        double latitude;
        double longitude;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            // default position used when no location is available
            longitude = 12.573917d;
            latitude = 41.292806999999996d;
        }
        callback.onPositionAvailable(Double.valueOf(latitude), Double.valueOf(longitude), "0");
    }
}
