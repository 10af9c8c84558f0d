/*
 * Gives callers two executors: one that posts runnables to a Handler bound to the main looper, and
 * a SerialExecutor wrapping the executor passed to the constructor. executeOnSerial hands work to
 * that serial executor, and both getters return the same instances on every call.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DefaultTaskExecutor implements TaskExecutor {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            // Posting rather than running inline means a runnable submitted from the main thread
            // still runs later, after the current message is handled.
            DefaultTaskExecutor.this.mainHandler.post(runnable);
        }
    };
    private final SerialExecutor serialExecutor;

    @Override // o.TaskExecutor
    public final Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    public DefaultTaskExecutor(Executor executor) {
        this.serialExecutor = new SerialExecutor(executor);
    }

    @Override // o.TaskExecutor
    public final void executeOnSerial(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }

    @Override // o.TaskExecutor
    public final SerialExecutor getSerialExecutor() {
        return this.serialExecutor;
    }
}
