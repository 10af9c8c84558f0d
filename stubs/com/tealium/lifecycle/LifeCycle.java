/*
 * Stand-in for the Tealium lifecycle module (com.tealium.lifecycle.LifeCycle): with auto tracking, the
 * named instance tracks "launch" when the app first comes to the front, "wake" when it comes back and
 * "sleep" when its last activity stops, with the launch count kept in its persistent data sources.
 */
package com.tealium.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tealium.library.DataSources;
import com.tealium.library.Tealium;

import java.util.HashMap;
import java.util.Map;

public final class LifeCycle implements Application.ActivityLifecycleCallbacks {

    private final String instanceName;
    private int startedActivities;
    private boolean launched;

    private LifeCycle(String instanceName) {
        this.instanceName = instanceName;
    }

    public static LifeCycle setupInstance(String instanceName, Tealium.Config config, boolean isAutoTracking) {
        if (instanceName == null || config == null) {
            throw new IllegalArgumentException("LifeCycle needs an instance name and a Config");
        }
        LifeCycle lifeCycle = new LifeCycle(instanceName);
        if (isAutoTracking) {
            config.getApplication().registerActivityLifecycleCallbacks(lifeCycle);
        }
        return lifeCycle;
    }

    private void track(Activity activity, String type) {
        Tealium tealium = Tealium.getInstance(instanceName);
        if (tealium == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("lifecycle_type", type);
        if ("launch".equals(type)) {
            SharedPreferences persistent = DataSources.getPersistentDataSources(activity, instanceName);
            int launches = persistent.getInt("lifecycle_launchcount", 0) + 1;
            persistent.edit().putInt("lifecycle_launchcount", launches).apply();
        }
        tealium.trackEvent(type, data);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            track(activity, launched ? "wake" : "launch");
            launched = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            track(activity, "sleep");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
