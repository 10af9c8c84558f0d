/*
 * Provides the Android Context and core SDK objects: the application context, a fresh
 * SimpleEventBus, a DailyUpdate decision engine, and an SdkLifecycleManager assembled from an
 * event bus, decision engine and persistence. The event bus and engine methods build new instances
 * on every call.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.SimpleEventBus;
import com.melrerel.internal.lifecycle.DailyUpdate;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

import dagger.Provides;

public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        // Keeps the application context rather than the one passed in, so holding it here does not
        // pin an Activity. A null argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    @Provides
    public Context context() {
        return context;
    }

    @Provides
    public EventBus providesEventBus() {
        return new SimpleEventBus();
    }

    @Provides
    public UpdatesDecisionEngine providesUpdatesDecisionEngine() {
        return new DailyUpdate();
    }

    @Provides
    public SdkLifecycleManager providesSdkLifecycleManager(EventBus eventBus, UpdatesDecisionEngine updateDecisionEngine, Persistence persistence) {
        return new SdkLifecycleManager(null, eventBus, updateDecisionEngine, persistence);
    }
}
