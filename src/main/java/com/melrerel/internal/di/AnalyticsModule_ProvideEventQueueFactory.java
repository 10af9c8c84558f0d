package com.melrerel.internal.di;

import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import o.Session;
import o.setContentTemplateId;

/**
 * Factory for EventQueue backed by the persistence provider.
 */
public final class AnalyticsModule_ProvideEventQueueFactory implements setContentTemplateId<EventQueue> {
    private final AnalyticsModule module;

    private final Session<Persistence> persistenceProvider;

    public AnalyticsModule_ProvideEventQueueFactory(AnalyticsModule module, Session<Persistence> persistenceProvider) {
        this.module = module;
        this.persistenceProvider = persistenceProvider;
    }

    /**
     * Resolves persistence on every call and builds a new queue each time.
     */
    @Override
    public final EventQueue get() {
        return provideEventQueue(module, persistenceProvider.get());
    }

    public static AnalyticsModule_ProvideEventQueueFactory create(AnalyticsModule module, Session<Persistence> persistenceProvider) {
        return new AnalyticsModule_ProvideEventQueueFactory(module, persistenceProvider);
    }

    /**
     * A null result from the module raises NullPointerException rather than being returned.
     */
    public static EventQueue provideEventQueue(AnalyticsModule instance, Persistence persistence) {
        return Objects.requireNonNull(instance.provideEventQueue(persistence), "Cannot return null from a non-@Nullable @Provides method");
    }
}
