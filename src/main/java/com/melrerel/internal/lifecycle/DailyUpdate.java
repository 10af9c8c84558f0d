package com.melrerel.internal.lifecycle;

import java.util.concurrent.TimeUnit;

/**
 * Updates when the app is in the foreground and the last update is a day old or more.
 */
public class DailyUpdate implements UpdatesDecisionEngine {
    @Override
    public boolean shouldUpdate(SdkLifecycleContext context) {
        return context.isForeground
                && System.currentTimeMillis() - context.lastUpdateTime >= TimeUnit.DAYS.toMillis(1);
    }
}
