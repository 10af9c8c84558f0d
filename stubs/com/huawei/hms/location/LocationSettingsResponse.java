/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS answer to a settings check (com.huawei.hms.location.LocationSettingsResponse).
 */
package com.huawei.hms.location;

public interface LocationSettingsResponse {

    LocationSettingsStates getLocationSettingsStates();
}
