/*
 * Holds keyed values and Closeable objects and releases them through close(), which only package
 * code can call. The volatile closed flag lets setTagIfAbsent on another thread see that close has
 * run, so it closes its result at once. Each collection is guarded by locking on itself.
 */
package app;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class ClosableStore {
    private final Map<String, Object> taggedObjects = new HashMap<>();
    private final Set<Closeable> closeables = new LinkedHashSet<>();
    private volatile boolean closed = false;

    /**
     * Marks this store as closed, closes every stored Closeable and then calls {@link #onCleared()}.
     */
    final void close() {
        closed = true;
        if (taggedObjects != null) {
            synchronized (taggedObjects) {
                for (Object value : taggedObjects.values()) {
                    closeWithRuntimeException(value);
                }
            }
        }
        if (closeables != null) {
            synchronized (closeables) {
                for (Closeable closeable : closeables) {
                    closeWithRuntimeException(closeable);
                }
            }
        }
        onCleared();
    }

    /**
     * Objects that are not Closeable are ignored, and an IOException is rethrown as an unchecked
     * exception.
     */
    private void closeWithRuntimeException(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void onCleared() {
    }

    /**
     * Stores newValue only when the key has no value yet, and returns whichever value the key ends
     * up with. For example, setTagIfAbsent("k", a) then setTagIfAbsent("k", b) returns a both
     * times, and b is never stored.
     */
    final <T> T setTagIfAbsent(String key, T newValue) {
        T previous;
        synchronized (taggedObjects) {
            previous = (T) taggedObjects.get(key);
            if (previous == null) {
                taggedObjects.put(key, newValue);
            }
        }
        T result = previous == null ? newValue : previous;
        // A value added after close() is closed right away.
        if (closed) {
            closeWithRuntimeException(result);
        }
        return result;
    }

    final <T> T getTag(String key) {
        if (taggedObjects == null) {
            return null;
        }
        synchronized (taggedObjects) {
            return (T) taggedObjects.get(key);
        }
    }
}
