package com.melrerel.internal.persistence;

/**
 * Runs persistence operations; those for one key run one after another.
 */
public interface PersistenceScheduler {
    void sendPersistenceMessage(String key, Runnable operation);
}
