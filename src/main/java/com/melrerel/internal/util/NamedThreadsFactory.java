/*
 * Names each new thread after the pool plus a running number starting at 1, as in
 * MelrerelNetwork-1 and MelrerelNetwork-2. Each thread is a daemon, so the pool does not keep the
 * process's JVM alive.
 */
package com.melrerel.internal.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads it makes after the pool that uses them.
 */
public class NamedThreadsFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadsFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
