/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the entry to the HMS location clients (com.huawei.hms.location.LocationServices).
 */
package com.huawei.hms.location;

import android.content.Context;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.api.CommonStatusCodes;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) throws ApiException {
        throw new ApiException(CommonStatusCodes.API_UNAVAILABLE);
    }

    public static GeofenceService getGeofenceService(Context context) throws ApiException {
        throw new ApiException(CommonStatusCodes.API_UNAVAILABLE);
    }

    public static SettingsClient getSettingsClient(Context context) throws ApiException {
        throw new ApiException(CommonStatusCodes.API_UNAVAILABLE);
    }
}
