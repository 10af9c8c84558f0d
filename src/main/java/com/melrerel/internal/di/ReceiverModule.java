/*
 * Supplies bindings for a Context, an EventBus, an UpdatesDecisionEngine and an
 * SdkLifecycleManager. The last is built from the other graph bindings plus a lifecycle tracker
 * fixed at construction. The Context and tracker come from the caller; the other objects are
 * created inside the provider methods.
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



public class ReceiverModule {
    private final Context melrerelContext;
    /**
     * Not taken from the graph; it reaches only the SdkLifecycleManager built in
     * providesSdkLifecycleManager.
     */
    private final ApplicationLifecycleTracker activityLifecycleTracker;

    public ReceiverModule(Context melrerelContext, ApplicationLifecycleTracker activityLifecycleTracker) {
        this.melrerelContext = melrerelContext;
        this.activityLifecycleTracker = activityLifecycleTracker;
    }

    @Provides public Context providesContext() {
        return melrerelContext;
    }

    /**
     * Has no scope annotation, so each request for an EventBus builds a new SimpleEventBus and
     * consumers do not share one bus through this binding.
     */
    @Provides public EventBus providesEventBus() {
        return new SimpleEventBus();
    }

    @Provides public SdkLifecycleManager providesSdkLifecycleManager(EventBus eventBus, UpdatesDecisionEngine updateEngine, Persistence persistence) {
        return new SdkLifecycleManager(activityLifecycleTracker, eventBus, updateEngine, persistence);
    }

    @Provides public UpdatesDecisionEngine providesUpdatesDecisionEngine() {
        return new DailyUpdate();
    }
}
