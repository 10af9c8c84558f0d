/*
 * Runnable that acts on the listener of the SnapshotBinder's owner: it shows a message resource
 * and then passes true to INotificationSideChannel.
 */
package o;

public final class DevicePersistentSnapshot implements Runnable {
    private SnapshotBinder binder;

    @Override
    public void run() {
        // Passes the resource id to listener.notify, then calls INotificationSideChannel(true).
        this.binder.owner.listener.showMessageResource(2131821289);
        this.binder.owner.listener.INotificationSideChannel(true);
    }

    public DevicePersistentSnapshot(SnapshotBinder snapshotBinder) {
        this.binder = snapshotBinder;
    }
}
