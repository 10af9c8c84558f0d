package mobile.core.app.callback;

/**
 * Told how reading the stored PIN ended (MainActivity.readPin).
 */
public interface PinSessionCallback {
    void onSuccess();

    void onError();
}
