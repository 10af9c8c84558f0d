/*
 * Binds a caller-supplied Context, a new SimpleEventBus, and a new DailyUpdate as the
 * UpdatesDecisionEngine. It also binds an SdkLifecycleManager built from those graph objects plus
 * Persistence and the ApplicationLifecycleTracker passed to the constructor.
 */
package com.melrerel.internal.di;

import android.content.Context;

import dagger.Provides;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.SimpleEventBus;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTracker;
import com.melrerel.internal.lifecycle.DailyUpdate;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;



public class ServicesModule {

    private final Context context;
    /**
     * Not drawn from the graph; it is injected only into the SdkLifecycleManager built below.
     */
    private final ApplicationLifecycleTracker activityLifecycleTracker;

    public ServicesModule(Context context, ApplicationLifecycleTracker activityLifecycleTracker) {
        this.context = context;
        this.activityLifecycleTracker = activityLifecycleTracker;
    }


    @Provides public Context providesContext() {
        return context;
    }

    @Provides public EventBus providesEventBus() {
        return new SimpleEventBus();
    }

    /**
     * Each call builds a new manager around the single tracker this module holds, so several
     * managers may share that tracker.
     */
    @Provides public SdkLifecycleManager providesSdkLifecycleManager(EventBus eventBus, UpdatesDecisionEngine updateEngine, Persistence persistence) {
        return new SdkLifecycleManager(activityLifecycleTracker, eventBus, updateEngine, persistence);
    }

    @Provides public UpdatesDecisionEngine providesUpdatesDecisionEngine() {
        return new DailyUpdate();
    }
}
