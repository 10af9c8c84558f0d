package mobile.core.app.callback;

/**
 * Told how reading the stored POS key ended (MainActivity.readPosKey).
 */
public interface PosKeyReadCallback {
    void onSuccess();

    void onFailure(String message);
}
