/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS settings-check request (com.huawei.hms.location.LocationSettingsRequest).
 */
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {

    public final List<LocationRequest> locationRequests;

    private LocationSettingsRequest(List<LocationRequest> locationRequests) {
        this.locationRequests = locationRequests;
    }

    public static final class Builder {
        private final List<LocationRequest> locationRequests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            locationRequests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(locationRequests));
        }
    }
}
