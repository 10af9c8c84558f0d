package com.melrerel.internal.persistence;

/**
 * Saves objects under a key and loads them back, off the caller's thread.
 */
public interface Persistence {
    void save(String key, Object objectToSave);

    <T> void load(String key, Class<T> typeToken, PersistenceLoadListener<T> listener);

    interface PersistenceLoadListener<T> {
        void onLoadFinished(T state);

        void onLoadFailed(Exception e);
    }
}
