package com.melrerel.internal.inapp.model;

/**
 * What a statistic tells besides its name: time shown, why it failed or closed, the link.
 */
public class TrackingAttributes {
    public Long timeSinceDisplayMillis;
    public String reason;
    public String link;
}
