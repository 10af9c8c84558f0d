/*
 * Holds one process-wide ScheduledExecutorService, created together with the class. It has two
 * core threads named by NamedThreadsFactory, and every caller of getInstance shares this same
 * pool.
 */
package com.melrerel.internal.service;

import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's shared executors: network requests run on its scheduled pool.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ScheduledExecutorService scheduledExecutorService =
            Executors.newScheduledThreadPool(2, new NamedThreadsFactory("MelrerelNetwork"));

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }
}
