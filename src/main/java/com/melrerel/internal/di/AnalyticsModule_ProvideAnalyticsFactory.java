/*
 * Supplies Analytics instances on demand. It resolves each of its five dependencies from its own
 * Provider when get() runs and passes them to AnalyticsModule.provideAnalytics. The static create
 * method builds the factory. The static provideAnalytics helper lets a caller that already holds
 * the dependencies skip the providers. A null result from the module is rejected with a
 * NullPointerException rather than passed on.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory<Analytics> {
    private final AnalyticsModule module;
    /**
     * Providers are held instead of values, so each dependency is looked up only when get() runs
     * and its supplier decides whether it is shared or fresh.
     */
    private final Provider<EventQueue> eventsQueueProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider;
    private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

    public AnalyticsModule_ProvideAnalyticsFactory(AnalyticsModule module, Provider<EventQueue> eventsQueueProvider, Provider<NetworkManager> networkManagerProvider,
            Provider<EventBus> eventBusProvider, Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        this.module = module;
        this.eventsQueueProvider = eventsQueueProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    }

    @Override
    public final Analytics get() {
        // Dependencies are pulled in argument order: queue, network manager, event bus, request
        // producer, socket factory. If any provider throws, the module method is never reached.
        return provideAnalytics(module, eventsQueueProvider.get(), networkManagerProvider.get(), eventBusProvider.get(), networkRequestFactoryProducerProvider.get(), sslSocketFactoryProvider.get());
    }

    public static AnalyticsModule_ProvideAnalyticsFactory create(AnalyticsModule module, Provider<EventQueue> eventsQueueProvider, Provider<NetworkManager> networkManagerProvider,
                                                                 Provider<EventBus> eventBusProvider, Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        return new AnalyticsModule_ProvideAnalyticsFactory(module, eventsQueueProvider, networkManagerProvider, eventBusProvider, networkRequestFactoryProducerProvider, sslSocketFactoryProvider);
    }

    public static Analytics provideAnalytics(AnalyticsModule instance, EventQueue eventsQueue, NetworkManager networkManager,
                                             EventBus eventBus, NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
        // requireNonNull turns a null from the module into an immediate NullPointerException with
        // this message, so no null Analytics is handed to a caller.
        return Objects.requireNonNull(instance.provideAnalytics(eventsQueue, networkManager, eventBus, networkRequestFactoryProducer, sslSocketFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
