/*
 * Delivers lifecycle events to an EventRegistry through a Handler, placing each one at the front
 * of the queue. Only the latest dispatch is tracked. Posting a new event first runs the earlier
 * dispatch inline, and each dispatch's flag stops it from running again when the Handler reaches
 * it.
 */
package app;

import android.os.Handler;

public final class DeferredNotifier {
    public final EventRegistry helper;
    private final Handler handler;
    private PendingDispatch pending;

    public DeferredNotifier(LifecycleHost host) {
        this.helper = new EventRegistry(host);
        // With no arguments the Handler binds to the calling thread's Looper, so the constructor
        // must run on a thread that has one.
        this.handler = new Handler();
    }

    public final void post(LifecycleEvents.Event event) {
        // Runs the previous dispatch first so no event is lost.
        PendingDispatch previous = this.pending;
        if (previous != null) {
            previous.run();
        }
        this.pending = new PendingDispatch(this.helper, event);
        this.handler.postAtFrontOfQueue(this.pending);
    }

    static final class PendingDispatch implements Runnable {
        final LifecycleEvents.Event listener;
        private final EventRegistry helper;
        private boolean dispatched = false;

        PendingDispatch(EventRegistry helper, LifecycleEvents.Event event) {
            this.helper = helper;
            this.listener = event;
        }

        @Override
        public final void run() {
            if (!this.dispatched) {
                LifecycleEvents.Event listener = this.listener;
                EventRegistry helper = this.helper;
                helper.checkCaller("handleLifecycleEvent");
                helper.handle(listener.target());
                this.dispatched = true;
            }
        }
    }
}
