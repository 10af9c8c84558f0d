/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS asynchronous task (com.huawei.hmf.tasks.Task).
 */
package com.huawei.hmf.tasks;

public interface Task<T> {

    Task<T> addOnSuccessListener(OnSuccessListener<T> listener);

    Task<T> addOnFailureListener(OnFailureListener listener);
}
