/*
 * Builds the Event objects the SDK reports by itself; each call returns a new Event, with one
 * attribute for deactivation (session length in seconds) and for push open (the push id).
 */
package com.melrerel.internal.api.event;

import com.melrerel.analytics.Event;

/**
 * The events the SDK reports by itself.
 */
public class InternalEventFactory {
    public static Event createActivationEvent() {
        return new Event("activation");
    }

    public static Event createDeactivationEvent(int sessionLengthSeconds) {
        return new Event("deactivation").put("sessionLength", sessionLengthSeconds);
    }

    public static Event createPushOpenEvent(long pushId) {
        return new Event("push_open").put("pushId", pushId);
    }
}
