/*
 * Implemented by types that can report their component lifecycle.
 */
package app;

public interface LifecycleHost {
    ComponentLifecycle getLifecycle();
}
