package o;

/**
 * Forwards the stored key and code to cancelAll. It throws ClassCastException if notify is not a
 * RemotePaymentTask.Default.
 */
public final class GeofenceStatus implements Runnable {
    private RemotePaymentTask task;
    private String key;
    private int code;

    @Override
    public final void run() {
        ((RemotePaymentTask.Default) this.task.notify).cancelAll(this.key, this.code);
    }

    public GeofenceStatus(RemotePaymentTask remotePaymentTask, String key, int code) {
        this.task = remotePaymentTask;
        this.key = key;
        this.code = code;
    }
}
