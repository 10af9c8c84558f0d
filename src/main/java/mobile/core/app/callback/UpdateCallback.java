package mobile.core.app.callback;

/**
 * Told how storing the mobile card ended (MainActivity.writeMobileCard).
 */
public interface UpdateCallback {
    void onSuccess();

    void onFailure(String message);
}
