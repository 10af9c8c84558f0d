/*
 * Builds EventQueue instances by fetching Persistence from its provider on each get() and passing
 * it to AnalyticsModule.provideEventQueue, which wraps it in a PersistedCommandWrapperEventQueue.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnalyticsModule_ProvideEventQueueFactory implements Factory<EventQueue> {
    private final AnalyticsModule module;

    private final Provider<Persistence> persistenceProvider;

    public AnalyticsModule_ProvideEventQueueFactory(AnalyticsModule module, Provider<Persistence> persistenceProvider) {
        this.module = module;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public final EventQueue get() {
        // Persistence is requested anew on every call, so whether two queues share storage depends
        // on what that provider returns.
        return provideEventQueue(module, persistenceProvider.get());
    }

    public static AnalyticsModule_ProvideEventQueueFactory create(AnalyticsModule module, Provider<Persistence> persistenceProvider) {
        return new AnalyticsModule_ProvideEventQueueFactory(module, persistenceProvider);
    }

    public static EventQueue provideEventQueue(AnalyticsModule instance, Persistence persistence) {
        // A null queue from the module fails here with a NullPointerException carrying this
        // message instead of being returned.
        return Objects.requireNonNull(instance.provideEventQueue(persistence), "Cannot return null from a non-@Nullable @Provides method");
    }
}
