/*
 * Holds immutable settings for the work runtime, built once from a Builder. Each executor, clock,
 * logger or error handler left null on the Builder is replaced with a default. Numeric limits, the
 * worker factory and the process name are copied as they are, so the factory and the name may stay
 * null.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class RuntimeConfig {
    public final Executor backgroundExecutor;
    private final boolean defaultBackgroundExecutor;
    public final WorkClock clock;
    public final ErrorHandler errorHandler;
    public final WorkLogger logger;
    public final int loggingLevel;
    public final int maxSchedulerLimit;
    public final int minJobSchedulerId;
    public final String processName;
    public final Executor taskExecutor;
    public final WorkerFactories.Factory workerFactory;
    /**
     * Fixed at zero and never taken from the Builder.
     */
    public final int jobSchedulerIdOffset = 0;

    public interface ConfigurationProvider {
        RuntimeConfig getConfiguration();
    }

    public RuntimeConfig(Builder builder) {
        if (builder.taskExecutor == null) {
            // The pool size is max(2, min(cores - 1, 4)), so it always lies between 2 and 4. For
            // example, 8 cores give min(7, 4) = 4 threads, and 2 cores give min(1, 4) = 1, which
            // is raised to 2.
            this.taskExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new ThreadFactory() {
                // Each factory has its own counter, so thread suffixes start at 1 for each pool
                // and increase as threads are created.
                private final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "androidx.work-" + this.counter.incrementAndGet());
                }
            });
        } else {
            this.taskExecutor = builder.taskExecutor;
        }
        if (builder.backgroundExecutor == null) {
            // Records whether this config created the background pool itself rather than receiving
            // one from the Builder.
            this.defaultBackgroundExecutor = true;
            // Uses the same sizing rule as the task pool, so both default pools have the same
            // thread count.
            int max = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
            this.backgroundExecutor = Executors.newFixedThreadPool(max, new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "WM.task-" + this.counter.incrementAndGet());
                }
            });
        } else {
            this.defaultBackgroundExecutor = false;
            this.backgroundExecutor = builder.backgroundExecutor;
        }
        if (builder.clock == null) {
            this.clock = WorkClock.getDefault();
        } else {
            this.clock = builder.clock;
        }
        if (builder.logger == null) {
            this.logger = new NullSnapshotProvider();
        } else {
            this.logger = builder.logger;
        }
        if (builder.errorHandler == null) {
            this.errorHandler = new ErrorHandlers.Default();
        } else {
            this.errorHandler = builder.errorHandler;
        }
        // Copied without range checks; whatever the Builder holds, including its defaults, is used
        // directly.
        this.loggingLevel = builder.loggingLevel;
        this.maxSchedulerLimit = builder.maxSchedulerLimit;
        this.minJobSchedulerId = builder.minJobSchedulerId;
        this.workerFactory = builder.workerFactory;
        this.processName = builder.processName;
    }

    /**
     * Fields are package-private with no setters shown, so only code in this package can fill
     * them. Any field left null falls back to a default in the RuntimeConfig constructor.
     */
    public static final class Builder {
        Executor backgroundExecutor;
        WorkClock clock;
        ErrorHandler errorHandler;
        WorkLogger logger;
        String processName;
        Executor taskExecutor;
        WorkerFactories.Factory workerFactory;
        /**
         * Defaults: logging level 4, minimum scheduler id 20, and an effectively unbounded
         * scheduler limit.
         */
        int loggingLevel = 4;
        int minJobSchedulerId = 20;
        int maxSchedulerLimit = Integer.MAX_VALUE;
    }
}
