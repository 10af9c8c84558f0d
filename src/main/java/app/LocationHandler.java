package app;

import com.ixdebex.mobiletr.activity.MainActivity;

import mobile.core.app.callback.PermissionCallback;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface LocationHandler {
    /** Asks the user for the location permission when it is missing. */
    void requestLocationPermission();

    /** The callback runs once the location permission is granted (or refused: the location is then unknown). */
    void requestLocation(PermissionCallback callback);

    /** Posts the callback to the main thread with the device's last location (null if none is known). */
    void postTask(MainActivity.LocationCallback callback);

    /** With every location provider off, shows the location help (10) and tells the callback (null). */
    void checkLocationEnabled(MainActivity.LocationCallback callback);

    /** A search waits for the location: it runs again when the location comes. */
    void setLocationRequestPending(boolean pending);
}
