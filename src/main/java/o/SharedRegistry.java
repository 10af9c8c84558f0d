/*
 * Lazily created process-wide singleton, guarded by a lock on the class object. Callers must
 * handle null, which is returned when CrashGuard reports the class as failing or when creation
 * throws.
 */
package o;

import java.util.HashMap;

public class SharedRegistry {
    private static SharedRegistry instance;

    private SharedRegistry() {
        new HashMap<>();
    }

    public static SharedRegistry getInstance() {
        Class<SharedRegistry> cls = SharedRegistry.class;
        // Holding the class lock makes the null check and the creation atomic, so concurrent
        // callers get one instance.
        synchronized (cls) {
            if (CrashGuard.isFailing(cls)) {
                return null;
            }
            try {
                if (instance == null) {
                    instance = new SharedRegistry();
                }
                return instance;
            } catch (Throwable th) {
                // The throwable goes to CrashGuard instead of propagating.
                CrashGuard.handleThrowable(th, cls);
                return null;
            }
        }
    }
}
