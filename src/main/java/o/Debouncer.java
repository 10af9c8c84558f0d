package o;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers a value to the callback once the delay has passed; further values are
 * ignored while one is still pending.
 */
final class Debouncer<T> {
    /**
     * -1 means nothing is pending. It is reset only after the callback has run, so values arriving
     * before then are dropped.
     */
    long pendingUntil = -1;
    private final long delayMillis;
    final Debouncer.Callback<T> callback;

    protected Debouncer(long delayMillis, Debouncer.Callback<T> callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    /**
     * Returns true if this value was posted, or false if an earlier value is still pending, in
     * which case this one is discarded.
     */
    protected final boolean schedule(T value) {
        if (this.pendingUntil == -1L) {
            this.pendingUntil = System.currentTimeMillis() + this.delayMillis;
            (new Handler(Looper.getMainLooper())).postDelayed(new DebouncerTask(this, value), this.delayMillis);
            return true;
        } else {
            return false;
        }
    }

    public interface Callback<T> {
        void onDebounced(T value);
    }
}
