package mobile.core.app.callback;

/**
 * The PIN screen, told by the host once every balance has loaded.
 */
public interface PinFragment {
    void onPinShown();
}
