package mobile.core.app.callback;

/**
 * Told how reading the stored mobile card ended (MainActivity.readMobileCard).
 */
public interface CardCallback {
    void onSuccess();

    void onFailure(String message);
}
