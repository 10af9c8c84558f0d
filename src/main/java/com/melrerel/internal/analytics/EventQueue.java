package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;

/**
 * The events waiting to be sent, oldest first.
 */
public interface EventQueue {
    void add(Event event);

    Event peek();

    void remove();
}
