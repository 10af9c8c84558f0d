package o;

import android.location.Location;

public final class LocationUpdateHandler implements com.ixdebex.mobiletr.activity.MainActivity.LocationCallback {
    private RestaurantsFragment state;

    @Override
    public final void onLocation(Location location) {
        RestaurantsFragment fragment = this.state;
        // fixed fallback position when no location is available
        fragment.userLatitude = location != null ? location.getLatitude() : 41.292806999999996;
        fragment.userLongitude = location != null ? location.getLongitude() : 12.573917;
    }

    public LocationUpdateHandler(RestaurantsFragment fragment) {
        this.state = fragment;
    }
}
