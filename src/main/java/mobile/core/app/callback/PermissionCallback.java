package mobile.core.app.callback;

/**
 * Told once the user has answered a permission request (MainActivity).
 */
public interface PermissionCallback {
    void onPermissionChecked();
}
