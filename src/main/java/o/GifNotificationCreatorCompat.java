/*
 * Wraps a Runnable so that an Exception thrown by its run is passed to the callback's onError
 * instead of escaping this run method.
 */
package o;

public final class GifNotificationCreatorCompat implements Runnable {
    private Tasks.Callback handler;
    private Runnable task;

    public GifNotificationCreatorCompat(Runnable task, Tasks.Callback handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        Tasks.Callback handler = this.handler;
        try {
            runnable.run();
        } catch (Exception e) {
            handler.onError(e);
        }
    }
}
