/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS location settings in force (com.huawei.hms.location.LocationSettingsStates).
 */
package com.huawei.hms.location;

public interface LocationSettingsStates {

    boolean isLocationUsable();

    boolean isNetworkLocationUsable();

    boolean isGpsUsable();

    boolean isBleUsable();
}
