/*
 * A Runnable that, when run, calls process on the snapshot command store given at construction.
 */
package o;

public final class DeviceCommandQueue$AddCommand implements Runnable {
    private SnapshotCommandStore store;

    @Override // java.lang.Runnable
    public final void run() {
        SnapshotCommandStore snapshotCommandStore = this.store;
        snapshotCommandStore.process();
    }

    public DeviceCommandQueue$AddCommand(SnapshotCommandStore snapshotCommandStore) {
        this.store = snapshotCommandStore;
    }
}
