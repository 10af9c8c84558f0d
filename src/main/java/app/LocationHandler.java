package app;

import mobile.core.app.callback.PermissionCallback;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface LocationHandler {
    /** Asks the user for the location permission when it is missing. */
    void requestLocationPermission();

    /** The callback runs once the location permission is granted. */
    void requestLocation(PermissionCallback callback);

    /** A search waits for the location: it runs again when the location comes. */
    void setLocationRequestPending(boolean pending);
}
