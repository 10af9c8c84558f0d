/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: an HMS API failure the user could resolve (com.huawei.hms.common.ResolvableApiException).
 */
package com.huawei.hms.common;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(int statusCode) {
        super(statusCode);
    }
}
