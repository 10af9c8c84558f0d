package o;

public final class DevicePersistentSnapshot implements Runnable {
    private SnapshotBinder binder;

    @Override
    public void run() {
        // Passes the resource id to host.notify, then calls INotificationSideChannel(true).
        this.binder.owner.host.notify(2131821289);
        this.binder.owner.host.INotificationSideChannel(true);
    }

    public DevicePersistentSnapshot(SnapshotBinder snapshotBinder) {
        this.binder = snapshotBinder;
    }
}
