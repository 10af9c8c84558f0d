/*
 * Runs on the shared executor: it hands the value to the callback if one is set, then clears
 * pendingUntil so Debouncer accepts the next value.
 */
package o;

final class DebouncerTask$Release extends SafeRunnable {
    private DebouncerTask task;

    @Override
    public final void runSafely() {
        if(this.task.debouncer.callback != null) {
            this.task.debouncer.callback.onDebounced(this.task.value);
        }

        this.task.debouncer.pendingUntil = -1L;
    }

    DebouncerTask$Release(DebouncerTask task) {
        this.task = task;
    }
}
