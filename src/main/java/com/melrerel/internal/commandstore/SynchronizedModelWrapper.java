package com.melrerel.internal.commandstore;

/**
 * Holds the current model under a lock and hands out copies of it.
 */
public class SynchronizedModelWrapper<T extends Model> {
    private T model;

    public synchronized T get() {
        return model;
    }

    public synchronized void set(T model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public synchronized T getCopy() {
        return model == null ? null : (T) model.copy();
    }
}
