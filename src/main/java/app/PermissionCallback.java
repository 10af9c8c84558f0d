package app;

/** Told once the location permission is granted. */
public interface PermissionCallback {
    void onGranted();
}
