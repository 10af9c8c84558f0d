package com.melrerel.internal.geo.geotargeting;

import android.location.Location;

/**
 * Gets the device's location updates while geo-targeting runs.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
