/*
 * Base for collectors that produce a value either once or repeatedly at a fixed interval. On
 * activation, onStateChanged delivers at once in ONCE mode or otherwise starts scheduleNotify. The
 * main-thread handler then runs Notifier, which moves the work to the shared executor, where
 * NotifierTask computes getValue, delivers it and reposts itself. Deactivation removes pending
 * posts, and the isEnabled check stops a running task from rescheduling.
 */
package internal;

import android.os.Handler;
import android.os.Looper;

abstract class ThrottledScrollView<T> extends BaseCollector<T> {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable notifyRunnable = new Notifier();
    CollectorConfig config;
    protected SystemInfoHelper helper;
    private long lastRunTime;

    // Delivers a fresh value and schedules the next run after the configured interval.
    final class NotifierTask extends SafeRunnable {
        private NotifierTask() {
        }

        @Override
        public final void runSafely() {
            ThrottledScrollView.this.deliver(ThrottledScrollView.this.getValue());
            // Reposting after each delivery keeps the loop going while the collector is enabled.
            if (ThrottledScrollView.this.isEnabled()) {
                ThrottledScrollView.this.handler.postDelayed(ThrottledScrollView.this.notifyRunnable, ThrottledScrollView.this.config.interval);
            }
        }
    }

    // Hands the collection work over to the background executor.
    final class Notifier extends SafeRunnable {
        private Notifier() {
        }

        @Override
        public final void runSafely() {
            if (ExecutorHolder.instance == null) {
                ExecutorHolder.instance = new ExecutorHolder();
            }
            ExecutorHolder.instance.executor.execute(new NotifierTask());
        }
    }

    @Override
    protected final void onStateChanged(boolean active) {
        super.onStateChanged(active);
        if (active) {
            // A missing mode defaults to ONCE, and that default is written back into the shared
            // config.
            if (this.config.mode == null) {
                this.config.mode = CollectorConfig.Mode.ONCE;
            }
            if (this.config.mode == CollectorConfig.Mode.ONCE) {
                deliver(getValue());
                return;
            } else {
                scheduleNotify();
                return;
            }
        }
        // Only queued posts are removed; a NotifierTask already on the executor still delivers
        // once.
        this.handler.removeCallbacks(this.notifyRunnable);
    }

    // In FREQUENCY mode runs now if a full interval has passed since the last run, otherwise after one interval.
    protected final void scheduleNotify() {
        if (isEnabled()) {
            if (this.config.mode == null) {
                this.config.mode = CollectorConfig.Mode.ONCE;
            }
            if (this.config.mode == CollectorConfig.Mode.FREQUENCY) {
                // Removing earlier posts first keeps a single loop alive even when this is called
                // repeatedly.
                this.handler.removeCallbacks(this.notifyRunnable);
                if (System.currentTimeMillis() - this.lastRunTime >= this.config.interval) {
                    this.handler.post(this.notifyRunnable);
                } else {
                    // The delay is a full interval, not the remainder. With a 5000 ms interval and
                    // the last run 2000 ms ago, the next run comes 5000 ms from now. lastRunTime
                    // starts at 0, so the first call runs right away.
                    this.handler.postDelayed(this.notifyRunnable, this.config.interval);
                }
                this.lastRunTime = System.currentTimeMillis();
            }
        }
    }

    protected ThrottledScrollView(CollectorConfig collectorConfig, CollectorCallback collectorCallback) {
        super(collectorCallback);
        this.config = collectorConfig == null ? new CollectorConfig() : collectorConfig;
        this.helper = new SystemInfoHelper();
    }

    /**
     * Delivers synchronously on the caller's thread, outside the handler loop and without touching
     * lastRunTime.
     */
    protected final void collectNow() {
        if (isEnabled()) {
            deliver(getValue());
        }
    }

    protected T getValue() {
        return null;
    }
}
