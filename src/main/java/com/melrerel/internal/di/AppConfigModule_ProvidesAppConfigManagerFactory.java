/*
 * Produces AppConfigManager instances for injection. get() resolves the event bus, request factory
 * producer, network manager and socket factory from their providers and forwards them through the
 * static helper to AppConfigModule.providesAppConfigManager. create is how the factory is
 * obtained, and the helper can also be called directly with ready-made dependencies. A null
 * manager from the module is rejected rather than returned.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.service.AppConfigManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AppConfigModule_ProvidesAppConfigManagerFactory implements Factory<AppConfigManager> {
    private final AppConfigModule module;

    /**
     * Each dependency is held as a Provider rather than a value, so lookup is deferred until get()
     * runs.
     */
    private final Provider<EventBus> eventBusProvider;

    private final Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider;

    private final Provider<NetworkManager> networkManagerProvider;

    private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

    public AppConfigModule_ProvidesAppConfigManagerFactory(AppConfigModule module, Provider<EventBus> eventBusProvider, Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider, Provider<NetworkManager> networkManagerProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.networkRequestProducerProvider = networkRequestProducerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    }

    @Override
    public final AppConfigManager get() {
        // Providers are read in the order the module method declares its parameters. All four
        // types differ, so a swapped argument would fail to compile rather than silently mix up
        // dependencies.
        return providesAppConfigManager(module, eventBusProvider.get(), networkRequestProducerProvider.get(), networkManagerProvider.get(), sslSocketFactoryProvider.get());
    }

    public static AppConfigModule_ProvidesAppConfigManagerFactory create(AppConfigModule module, Provider<EventBus> eventBusProvider, Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider, Provider<NetworkManager> networkManagerProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        return new AppConfigModule_ProvidesAppConfigManagerFactory(module, eventBusProvider, networkRequestProducerProvider, networkManagerProvider, sslSocketFactoryProvider);
    }

    public static AppConfigManager providesAppConfigManager(AppConfigModule instance, EventBus eventBus, NetworkRequestFactoryProducer networkRequestProducer, NetworkManager networkManager, SSLSocketFactory sslSocketFactory) {
        // requireNonNull makes a null from the module throw a NullPointerException with this
        // message at resolution time, not later at the point of use.
        return Objects.requireNonNull(instance.providesAppConfigManager(eventBus, networkRequestProducer, networkManager, sslSocketFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
