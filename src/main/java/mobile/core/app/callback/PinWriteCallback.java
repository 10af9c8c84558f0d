package mobile.core.app.callback;

/**
 * Told how storing the PIN ended (MainActivity.writePin).
 */
public interface PinWriteCallback {
    void onSuccess();

    void onFailure(String message);
}
