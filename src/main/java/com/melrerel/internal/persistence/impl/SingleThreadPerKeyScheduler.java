package com.melrerel.internal.persistence.impl;

import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One single-thread executor per key: the operations of a key run in the order they were sent.
 */
public class SingleThreadPerKeyScheduler implements PersistenceScheduler {
    private final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();

    @Override
    public void sendPersistenceMessage(String key, Runnable operation) {
        executors.computeIfAbsent(key, k -> Executors.newSingleThreadExecutor(new NamedThreadsFactory("persistence " + k)))
                .execute(operation);
    }
}
