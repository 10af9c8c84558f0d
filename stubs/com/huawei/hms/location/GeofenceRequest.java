/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: an HMS request to watch geofences (com.huawei.hms.location.GeofenceRequest).
 */
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofenceRequest {

    public static final int ENTER_INIT_CONVERSION = 1;

    public final List<Geofence> geofences;
    public final int initConversions;

    private GeofenceRequest(List<Geofence> geofences, int initConversions) {
        this.geofences = geofences;
        this.initConversions = initConversions;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions;

        public Builder createGeofenceList(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public Builder setInitConversions(int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(new ArrayList<>(geofences), initConversions);
        }
    }
}
