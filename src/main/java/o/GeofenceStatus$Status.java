package o;

/**
 * Forwards the stored key and code to cancelAll. The cast requires notify to be a
 * RechargeChannelTask.INotificationSideChannel.
 */
public final class GeofenceStatus$Status implements Runnable {
    private RechargeChannelTask task;
    private String key;
    private int code;

    @Override
    public final void run() {
        ((RechargeChannelTask.INotificationSideChannel) this.task.notify).cancelAll(this.key, this.code);
    }

    public GeofenceStatus$Status(RechargeChannelTask rechargeChannelTask, String key, int code) {
        this.task = rechargeChannelTask;
        this.key = key;
        this.code = code;
    }
}
