/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS status codes and their names (com.huawei.hms.common.api.CommonStatusCodes).
 */
package com.huawei.hms.common.api;

public final class CommonStatusCodes {

    public static final int API_UNAVAILABLE = 17;

    private CommonStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        return statusCode == API_UNAVAILABLE ? "API_UNAVAILABLE" : "unknown status code: " + statusCode;
    }
}
