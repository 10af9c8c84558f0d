/*
 * Packages deferred work as Runnables. The outer class passes a pending task and its listener to
 * ResultDispatcher.dispatch when run. The nested SearchRunnable reads the holder's value only when
 * it runs, not when it is built.
 */
package app;

public final class ResultRunnable implements Runnable
{
    public final ResultDispatcher.PendingTask task;
    public final ResultListener listener;
    
    public ResultRunnable(final ResultDispatcher.PendingTask task, final ResultListener listener) {
        this.task = task;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        // All delivery logic is in the static dispatch method; this object only carries its two
        // arguments until run is called.
        ResultDispatcher.dispatch(this.task, this.listener);
    }
    
    // Hands the held value to the callback when run.
    public static final class SearchRunnable implements Runnable
    {
        public final ValueHolder holder;
        public final ValueCallbacks.Receiver callback;
        
        public SearchRunnable(final ValueHolder holder, final ValueCallbacks.Receiver callback) {
            this.holder = holder;
            this.callback = callback;
        }
        
        @Override
        public final void run() {
            final ValueHolder holder = this.holder;
            final ValueCallbacks.Receiver callback = this.callback;
            // Because the value is read at this point, any change made to the holder after
            // construction but before run is what the receiver gets.
            callback.onValue(holder.value);
        }
    }
}
