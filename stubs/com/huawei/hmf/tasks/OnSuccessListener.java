/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS task's success callback (com.huawei.hmf.tasks.OnSuccessListener).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
