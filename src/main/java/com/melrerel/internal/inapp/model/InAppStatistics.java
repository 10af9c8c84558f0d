package com.melrerel.internal.inapp.model;

/**
 * One in-app statistic: which message, which event (ia_message_displayed, ..._dismissal, ...),
 * and its tracking attributes.
 */
public class InAppStatistics {
    public Integer templateId;
    public String eventId;
    public String eventName;
    public TrackingAttributes attributes;
}
