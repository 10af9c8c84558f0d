package com.melrerel.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered with the Application: hands each activity start and stop to its listener.
 */
public class ActivityStartStopTracker implements Application.ActivityLifecycleCallbacks {
    private ApplicationLifecycleTracker listener;

    public void setListener(ApplicationLifecycleTracker listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listener != null) listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listener != null) listener.onActivityStopped(activity);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override public void onActivityResumed(Activity activity) { }

    @Override public void onActivityPaused(Activity activity) { }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override public void onActivityDestroyed(Activity activity) { }
}
