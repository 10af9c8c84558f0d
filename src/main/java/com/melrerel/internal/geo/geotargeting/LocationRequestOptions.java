package com.melrerel.internal.geo.geotargeting;

/**
 * How often and how precisely geo-targeting asks for the location.
 */
public class LocationRequestOptions {
    public long intervalMillis;
    public int priority;
}
