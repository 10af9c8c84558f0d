/*
 * Defers one call: when run, passes the stored key and code to cancelAll on the target's notify
 * field, cast to onKey.INotificationSideChannel.
 */
package o;

public final class GeofencingWorker implements Runnable {
    private onKey target;
    private String key;
    private int code;

    @Override
    public final void run() {
        ((onKey.INotificationSideChannel) this.target.notify).cancelAll(this.key, this.code);
    }

    public GeofencingWorker(onKey target, String key, int code) {
        this.target = target;
        this.key = key;
        this.code = code;
    }
}
