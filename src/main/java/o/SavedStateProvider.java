/*
 * A lifecycle provider that also exposes a saved-state registry.
 */
package o;

public interface SavedStateProvider extends LifecycleProvider {
    SavedStateRegistry getSavedStateRegistry();
}
