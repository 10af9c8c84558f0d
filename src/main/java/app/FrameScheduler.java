/*
 * Runs a per-thread frame loop that calls registered listeners once per frame. A provider runs the
 * dispatcher either on each Choreographer frame or through a Handler posted about every 10 ms. On
 * each run the dispatcher stamps the frame time, calls every non-null listener whose delayed start
 * has passed, and compacts null slots when flagged. It re-posts itself only while listeners
 * remain. The listener list, the delay map and the cleanup flag are shared state between the
 * scheduler and its dispatcher.
 */
package app;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

final class FrameScheduler {
    /**
     * Each thread gets its own scheduler, so listeners and provider are confined to the thread
     * that created them.
     */
    private static ThreadLocal<FrameScheduler> instances = new ThreadLocal();
    /**
     * Maps a listener to the uptime it must pass before it is first called; the entry is removed
     * once it is due.
     */
    final CompactMap<FrameListener, Long> delayedStartTimes = new CompactMap();
    final ArrayList<FrameListener> listeners = new ArrayList();
    private FrameProvider provider;
    private final FrameDispatcher dispatcher = new FrameDispatcher();
    /**
     * Set when listener slots were nulled, so dispatch removes null entries after the loop.
     */
    boolean listNeedsCleanup = false;
    long frameTime = 0;

    interface FrameListener {
        boolean onFrame(long frameTime);
    }

    static abstract class FrameProvider {
        final FrameDispatcher dispatcher;

        FrameProvider(FrameDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        abstract void postFrame();
    }

    final class FrameDispatcher {
        final void dispatchFrame() {
            FrameScheduler.this.frameTime = SystemClock.uptimeMillis();
            FrameScheduler scheduler = FrameScheduler.this;
            long frameTime = scheduler.frameTime;
            // Due checks use this second clock read, while listeners receive the frameTime stamped
            // above.
            long uptimeMillis = SystemClock.uptimeMillis();
            for (int i = 0; i < scheduler.listeners.size(); i++) {
                FrameListener listener = scheduler.listeners.get(i);
                if (listener != null) {
                    boolean due = true;
                    Long startTime = (Long) scheduler.delayedStartTimes.get(listener);
                    if (startTime != null) {
                        // The start must be strictly earlier than now: a start of 500 with now at
                        // 500 still waits a frame.
                        if (startTime.longValue() < uptimeMillis) {
                            scheduler.delayedStartTimes.remove(listener);
                        } else {
                            due = false;
                        }
                    }
                    if (due) {
                        listener.onFrame(frameTime);
                    }
                }
            }
            if (scheduler.listNeedsCleanup) {
                // Iterates backwards so removing index i never shifts entries that are not yet
                // visited.
                for (int i = scheduler.listeners.size() - 1; i >= 0; i--) {
                    if (scheduler.listeners.get(i) == null) {
                        scheduler.listeners.remove(i);
                    }
                }
                scheduler.listNeedsCleanup = false;
            }
            // Re-posting stops once the list is empty, so an idle scheduler schedules no further
            // frames.
            if (FrameScheduler.this.listeners.size() > 0) {
                FrameScheduler.this.getProvider().postFrame();
            }
        }
    }

    static final class HandlerProvider extends FrameProvider implements Runnable {
        private final Handler handler = new Handler(Looper.myLooper());
        private long lastFrameTime = -1;
        private final Runnable runnable = this;

        HandlerProvider(FrameDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        final void postFrame() {
            // Spaces frames about 10 ms apart: last run at 1000 and now 1004 gives a 6 ms delay.
            // Overdue or first calls (lastFrameTime -1) clamp to 0.
            this.handler.postDelayed(this.runnable, Math.max(10 - (SystemClock.uptimeMillis() - this.lastFrameTime), 0));
        }

        @Override
        public final void run() {
            this.lastFrameTime = SystemClock.uptimeMillis();
            this.dispatcher.dispatchFrame();
        }
    }

    static final class ChoreographerProvider extends FrameProvider implements Choreographer.FrameCallback {
        private final Choreographer choreographer = Choreographer.getInstance();
        private final Choreographer.FrameCallback callback = this;

        @Override
        public final void doFrame(long frameTimeNanos) {
            this.dispatcher.dispatchFrame();
        }

        ChoreographerProvider(FrameDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        final void postFrame() {
            this.choreographer.postFrameCallback(this.callback);
        }
    }

    public static FrameScheduler getInstance() {
        if (instances.get() == null) {
            instances.set(new FrameScheduler());
        }
        return instances.get();
    }

    final FrameProvider getProvider() {
        if (this.provider == null) {
            // Choreographer is used from API 16, a Handler before that
            if (Build.VERSION.SDK_INT >= 16) {
                this.provider = new ChoreographerProvider(this.dispatcher);
            } else {
                this.provider = new HandlerProvider(this.dispatcher);
            }
        }
        return this.provider;
    }
}
