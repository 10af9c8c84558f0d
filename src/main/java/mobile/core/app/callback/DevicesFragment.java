package mobile.core.app.callback;

/**
 * A screen showing the user's devices, told by the host when they change.
 */
public interface DevicesFragment {
    void onDevicesUpdate();
}
