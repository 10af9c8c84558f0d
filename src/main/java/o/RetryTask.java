package o;

/**
 * Runs after the barcode screen's wait when the adapter refused the session (401): the expiry
 * then reaches the screen as the HTTP error it is, and the host asks for a new login.
 */
public final class RetryTask implements Runnable {
    private final LocationRequestOptions.Callback callback;

    public RetryTask(LocationRequestOptions.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onHttpError(null, 401);
    }
}
