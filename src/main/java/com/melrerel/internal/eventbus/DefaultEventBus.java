package com.melrerel.internal.eventbus;

/**
 * The process-wide bus for the keys outside the DI graph ("registerDevice", "getDeviceDmc").
 */
public class DefaultEventBus {
    private static final EventBus INSTANCE = new SimpleEventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }
}
