/*
 * Observer that forwards each state change to the listener field, which must be set before any
 * event arrives.
 */
package app;

public class ObserverAdapterFactory$1 implements StateChangeObserver {
    StateChangeObserver listener;

    @Override
    public void onStateChanged(LifecycleSource source, ComponentLifecycle.Event event) {
        this.listener.onStateChanged(source, event);
    }
}
