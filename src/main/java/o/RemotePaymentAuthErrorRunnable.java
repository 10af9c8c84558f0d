package o;

/**
 * Forwards the stored SSO error and status code to the task's listener (onHttpError).
 */
public final class RemotePaymentAuthErrorRunnable implements Runnable {
    private RemotePaymentTask task;
    private String key;
    private int code;

    @Override
    public final void run() {
        this.task.listener.onHttpError(this.key, this.code);
    }

    public RemotePaymentAuthErrorRunnable(RemotePaymentTask remotePaymentTask, String key, int code) {
        this.task = remotePaymentTask;
        this.key = key;
        this.code = code;
    }
}
