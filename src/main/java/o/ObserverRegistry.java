/*
 * Tracks a paused or destroyed lifecycle state and passes each transition on to the registered
 * LifecycleListener objects. Listeners sit in a set backed by a WeakHashMap, so the registry holds
 * them only weakly.
 */
package o;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class ObserverRegistry implements LifecycleObservable {
    private boolean destroyed;
    private boolean paused;
    private final Set<LifecycleListener> observers = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
        this.observers.add(lifecycleListener);
        // bring the new listener up to the current state
        if (this.destroyed) {
            // Destroyed wins over paused: once onDestroy has run, each later listener gets only
            // onDestroy, since onResume never clears destroyed.
            lifecycleListener.onDestroy();
        } else if (this.paused) {
            lifecycleListener.onPause();
        } else {
            lifecycleListener.onResume();
        }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
        this.observers.remove(lifecycleListener);
    }

    final void onPause() {
        // The flag is set before notifying, so a listener added from inside a callback is brought
        // to the new state by addListener.
        this.paused = true;
        for (LifecycleListener lifecycleListener : CollectionUtils.snapshot(this.observers)) {
            lifecycleListener.onPause();
        }
    }

    final void onResume() {
        this.paused = false;
        for (LifecycleListener lifecycleListener : CollectionUtils.snapshot(this.observers)) {
            lifecycleListener.onResume();
        }
    }

    final void onDestroy() {
        this.destroyed = true;
        for (LifecycleListener lifecycleListener : CollectionUtils.snapshot(this.observers)) {
            lifecycleListener.onDestroy();
        }
    }
}
