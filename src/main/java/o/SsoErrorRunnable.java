package o;

/**
 * Hands the SSO server's refusal (its error text and HTTP status) to the task's callback.
 */
public final class SsoErrorRunnable implements Runnable {
    private final BaseNetworkTask<?> task;
    private final String error;
    private final int code;

    public SsoErrorRunnable(BaseNetworkTask<?> task, String error, int code) {
        this.task = task;
        this.error = error;
        this.code = code;
    }

    @Override
    public final void run() {
        this.task.callback.onHttpError(this.error, this.code);
    }
}
