package com.melrerel.internal.persistence;

/**
 * A cache loaded from persistence, that posts its init event key when loaded.
 */
public interface PersistedCache {
    boolean isInitialized();

    String getInitEventKey();
}
