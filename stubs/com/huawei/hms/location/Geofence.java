/*
 * Stand-in for Huawei Mobile Services (HMS), which no registry serves and which never runs on this
 * host, as on a phone without HMS Core: LocationServices refuses every client, so the callers
 * (com.zenvebex.proximity.location.HMSLocationClient) take their "not available" path.
 * This file: an HMS geofence (com.huawei.hms.location.Geofence).
 */
package com.huawei.hms.location;

public final class Geofence {

    public static final int ENTER_GEOFENCE_CONVERSION = 1;
    public static final int EXIT_GEOFENCE_CONVERSION = 2;
    public static final long GEOFENCE_NEVER_EXPIRE = -1L;

    public final String uniqueId;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final int conversions;
    public final long validContinueTime;

    private Geofence(Builder builder) {
        this.uniqueId = builder.uniqueId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.radius = builder.radius;
        this.conversions = builder.conversions;
        this.validContinueTime = builder.validContinueTime;
    }

    public static final class Builder {
        private String uniqueId;
        private double latitude;
        private double longitude;
        private float radius;
        private int conversions;
        private long validContinueTime;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setConversions(int conversions) {
            this.conversions = conversions;
            return this;
        }

        public Builder setValidContinueTime(long validContinueTime) {
            this.validContinueTime = validContinueTime;
            return this;
        }

        public Geofence build() {
            return new Geofence(this);
        }
    }
}
