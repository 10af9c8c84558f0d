package com.melrerel.internal.util;

/**
 * Gets the result of an asynchronous SDK call (for geofencing, a GEOFENCE_* status).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
