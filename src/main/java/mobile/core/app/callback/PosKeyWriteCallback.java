package mobile.core.app.callback;

/**
 * Told how storing the POS key ended (MainActivity.writePosKey).
 */
public interface PosKeyWriteCallback {
    void onSuccess();

    void onFailure(String message);
}
