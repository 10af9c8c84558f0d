/*
 * Exposes a ControllerCallback to whatever code holds an implementing object.
 */
package app;

public interface ControllerCallbackProvider {
    ControllerCallback getControllerCallback();
}
