/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: the HMS location request (com.huawei.hms.location.LocationRequest).
 */
package com.huawei.hms.location;

public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private float smallestDisplacement;
    private long interval;
    private long maxWaitTime;
    private long fastestInterval;
    private int priority;

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public void setSmallestDisplacement(float smallestDisplacement) {
        this.smallestDisplacement = smallestDisplacement;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
