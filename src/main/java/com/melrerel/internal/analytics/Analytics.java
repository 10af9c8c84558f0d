package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;

/**
 * Reports analytics events to the server.
 */
public interface Analytics {
    void reportEvent(Event event);
}
