package com.melrerel.internal.lifecycle;

/**
 * What an update decision looks at: foreground or not, the session's length, the last update.
 */
public class SdkLifecycleContext {
    public final boolean isForeground;
    public final int sessionLengthSeconds;
    public final long lastUpdateTime;

    public SdkLifecycleContext(boolean isForeground, int sessionLengthSeconds, long lastUpdateTime) {
        this.isForeground = isForeground;
        this.sessionLengthSeconds = sessionLengthSeconds;
        this.lastUpdateTime = lastUpdateTime;
    }
}
