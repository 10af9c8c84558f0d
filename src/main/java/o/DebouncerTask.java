package o;

final class DebouncerTask extends SafeRunnable {
    final Debouncer debouncer;
    final Object value;

    // Hands the delivery over from the main thread to the shared executor.
    @Override
    public final void runSafely() {
        // The shared executor holder is created lazily, the first time any debounced value is
        // delivered.
        if(TaskExecutors.instance == null) {
            TaskExecutors.instance = new TaskExecutors();
        }

        TaskExecutors.instance.executor.execute(new DebouncerTask$Release(this));
    }

    DebouncerTask(Debouncer debouncer, Object value) {
        this.debouncer = debouncer;
        this.value = value;
    }
}
