/*
 * Process-wide holder of three background executors plus bookkeeping for restaurant search
 * requests. A text search is kept as a single replaceable future, while coordinate searches
 * accumulate in a list until cancelAll cancels and clears them. Futures are wrapped so each cancel
 * first notifies the request's callback through a CancelHandler. shutdown stops all executors and
 * drops the instance, so the next getInstance builds fresh ones.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskExecutor {
    private static TaskExecutor instance;
    public Future currentTask;
    private Future textRequestTask;
    public CancellableExecutor defaultExecutor = new CancellableExecutor();
    public CancellableExecutor requestExecutor = new CancellableExecutor();
    public CancellableExecutor auxiliaryExecutor = new CancellableExecutor();
    private List<Future> coordinateRequestTasks = new ArrayList();

    public static final class CancellableExecutor extends ThreadPoolExecutor {
        // Future wrapper that notifies a handler before cancelling the wrapped task
        static final class CancellableFuture<V> implements Future<V> {
            private final Future<V> future;
            private final CancelHandler handler;

            interface CancelHandler {
                void onCancel();
            }

            private CancellableFuture(Future<V> future, CancelHandler cancelHandler) {
                this.future = future;
                this.handler = cancelHandler;
            }

            /**
             * The handler runs on every call, whether or not the wrapped task has already finished
             * or been cancelled, and before the task itself is cancelled.
             */
            @Override
            public final boolean cancel(boolean z) {
                this.handler.onCancel();
                return this.future.cancel(z);
            }

            @Override
            public final boolean isCancelled() {
                return this.future.isCancelled();
            }

            @Override
            public final boolean isDone() {
                return this.future.isDone();
            }

            @Override
            public final V get() throws InterruptedException, ExecutionException {
                return this.future.get();
            }

            @Override
            public final V get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
                return this.future.get(j, timeUnit);
            }
        }

        /**
         * One core and one max thread with an unbounded queue: tasks run one at a time in
         * submission order, so a new request waits behind earlier ones.
         */
        private CancellableExecutor() {
            super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }

        /**
         * No core threads and at most one: a worker starts for queued work and exits after 30 idle
         * units of the given time unit.
         */
        public CancellableExecutor(TimeUnit unit, BlockingQueue queue) {
            super(0, 1, 30L, unit, queue);
        }

        public static Future submitWithHandler(CancellableExecutor cancellableExecutor, Runnable runnable, CancellableFuture.CancelHandler cancelHandler) {
            return new CancellableFuture(cancellableExecutor.submit(runnable), cancelHandler);
        }
    }

    private TaskExecutor() {
    }

    /**
     * Lazily creates the instance under the class lock, the same lock shutdown takes, so creation
     * and teardown never interleave.
     */
    public static TaskExecutor getInstance() {
        TaskExecutor taskExecutor;
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
            taskExecutor = instance;
        }
        return taskExecutor;
    }

    public final void replaceTextRequest(String str, Integer num, Integer num2, RequestTask.Callback callback) {
        Future future = this.textRequestTask;
        // Only a still-pending previous text request is cancelled, which also calls its callback's
        // cancel through ErrorCancelAdapter.
        if (!(future == null || future.isCancelled() || this.textRequestTask.isDone())) {
            this.textRequestTask.cancel(true);
        }
        this.textRequestTask = CancellableExecutor.submitWithHandler(this.requestExecutor, new app.GetRestaurantsTask(str, num, num2, callback), new ErrorCancelAdapter(callback));
    }

    public final void addCoordinateRequest(Double d, Double d2, int i, int i2, String str, RequestTask.Callback callback) {
        // Coordinate requests are not replaced; each stays in the list until cancelAll.
        this.coordinateRequestTasks.add(CancellableExecutor.submitWithHandler(this.requestExecutor, new RestaurantsTask(d, d2, i, i2, str, callback), new ErrorCancelAdapterTwo(callback)));
    }

    public final void cancelAll() {
        for (Future future : this.coordinateRequestTasks) {
            if (!future.isCancelled() && !future.isDone()) {
                future.cancel(true);
            }
        }
        // Clearing drops finished and cancelled futures alike, so the list starts empty for the
        // next batch.
        this.coordinateRequestTasks.clear();
    }

    public static void shutdown() {
        synchronized (TaskExecutor.class) {
            if (instance != null) {
                // Each shutdownNow has its own try, so a failure on one executor does not stop the
                // others from being shut down.
                try {
                    instance.defaultExecutor.shutdownNow();
                } catch (Throwable th) {
                }
                try {
                    instance.requestExecutor.shutdownNow();
                } catch (Throwable th2) {
                }
                try {
                    instance.auxiliaryExecutor.shutdownNow();
                } catch (Throwable th3) {
                }
                instance = null;
            }
        }
    }
}
