/*
 * Copies the device position from a location callback into the ResultsFragment latitude and
 * longitude that RestaurantClickHandler later reads to measure distances.
 */
package o;

import android.location.Location;

public final class LocationUpdateHandler implements com.ixdebex.mobiletr.activity.MainActivity.LocationCallback {
    private ResultsFragment state;

    @Override
    public final void onLocation(Location location) {
        ResultsFragment fragment = this.state;
        // fixed fallback position when no location is available
        fragment.latitude = location != null ? location.getLatitude() : 41.292806999999996;
        fragment.longitude = location != null ? location.getLongitude() : 12.573917;
    }

    public LocationUpdateHandler(ResultsFragment fragment) {
        this.state = fragment;
    }
}
