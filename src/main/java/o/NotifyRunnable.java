/*
 * Runs later to hand a stored name and index to the target's callback, which it casts to
 * CallbackHost.Callback.
 */
package o;

public final class NotifyRunnable implements Runnable {
    private String name;
    private int index;
    private CallbackHost target;

    @Override
    public final void run() {
        ((CallbackHost.Callback) target.callback).onCallback(name, index);
    }

    public NotifyRunnable(CallbackHost target, String name, int index) {
        this.target = target;
        this.name = name;
        this.index = index;
    }
}
