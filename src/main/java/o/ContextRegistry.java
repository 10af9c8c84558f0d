/*
 * Shared holder of a thread-safe listener set and a volatile context.
 */
package o;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextRegistry {
    public final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();
    public volatile Context context;
}
