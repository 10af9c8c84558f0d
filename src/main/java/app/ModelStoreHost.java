/*
 * Implemented by types that provide a model store.
 */
package app;

public interface ModelStoreHost {
    ModelStore getViewModelStore();
}
