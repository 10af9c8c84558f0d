/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS task's failure callback (com.huawei.hmf.tasks.OnFailureListener).
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
