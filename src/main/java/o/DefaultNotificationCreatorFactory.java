/*
 * Captures the arguments of one fixed-rate schedule. When cancelAll is called, it wraps the
 * runnable together with its sender and the given listener and submits that to the sender's
 * executor.
 */
package o;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DefaultNotificationCreatorFactory implements canPause.Default {
    private getSender sender;
    private Runnable runnable;
    private long initialDelay;
    private long period;
    private TimeUnit unit;

    @Override  
    public final ScheduledFuture cancelAll(canPause.notify listener) {
        getSender sender = this.sender;
        Runnable runnable = this.runnable;
        long initialDelay = this.initialDelay;
        long period = this.period;
        TimeUnit unit = this.unit;
        // Each call starts a new schedule and returns its future, which is the handle for stopping
        // it; with delay 5, period 10 and seconds, runs begin at 5, 15 and 25 seconds.
        return sender.executor.scheduleAtFixedRate(new BigTextNotificationCreatorCompat(sender, runnable, listener), initialDelay, period, unit);
    }

    public DefaultNotificationCreatorFactory(getSender sender, Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        this.sender = sender;
        this.runnable = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }
}
