/*
 * Schedules a callable on the holder's executor after a fixed delay. The callable is wrapped in a
 * CompletingCallable together with the result setter passed to attach, so the outcome reaches the
 * future adapter. Each attach call schedules a separate run and returns its ScheduledFuture.
 */
package app;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskScheduler implements FutureAdapter.Attacher {
    private long delay;
    private SchedulerHolder sender;
    private Callable task;
    private TimeUnit unit;

    @Override
    public final ScheduledFuture attach(FutureAdapter.ResultSetter resultSetter) {
        return this.sender.executor.schedule(new CompletingCallable(this.sender, this.task, resultSetter), this.delay, this.unit);
    }

    public DelayedTaskScheduler(SchedulerHolder sender, Callable callable, long delay, TimeUnit timeUnit) {
        this.sender = sender;
        this.task = callable;
        this.delay = delay;
        this.unit = timeUnit;
    }
}
