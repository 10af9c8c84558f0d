package com.melrerel.internal.lifecycle;

import android.app.Activity;

/**
 * Follows the app's activities to know when it comes to the foreground and leaves it.
 */
public interface ApplicationLifecycleTracker {
    boolean isForeground();

    long getSessionStartTime();

    void setConsumer(Consumer consumer);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    /**
     * Told when the app comes to the foreground and when it leaves it.
     */
    interface Consumer {
        void onApplicationStarted();

        void onApplicationFinished(int sessionLengthSeconds);
    }
}
