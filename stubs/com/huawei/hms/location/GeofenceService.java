/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS geofence client (com.huawei.hms.location.GeofenceService).
 */
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

public interface GeofenceService {

    Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent);

    Task<Void> deleteGeofenceList(PendingIntent pendingIntent);
}
