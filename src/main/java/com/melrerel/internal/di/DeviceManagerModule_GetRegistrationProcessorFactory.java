/*
 * Supplies a RegistrationProcessor by taking an EventBus, a NetworkManager, a
 * NetworkRequestFactoryProducer and an SSLSocketFactory from their providers and passing them to
 * DeviceManagerModule.getRegistrationProcessor. The providers are stored at construction and read
 * only when get() runs, so each dependency is resolved lazily, once per call. The static
 * getRegistrationProcessor lets a caller that already holds the four objects apply the same null
 * check without a factory instance.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DeviceManagerModule_GetRegistrationProcessorFactory implements Factory<RegistrationProcessor> {
    /**
     * The module instance whose method does the real building; the factory keeps it for its whole
     * life.
     */
    private final DeviceManagerModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider;
    private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

    public DeviceManagerModule_GetRegistrationProcessorFactory(DeviceManagerModule module, Provider<EventBus> eventBusProvider, Provider<NetworkManager> networkManagerProvider, Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.networkRequestProducerProvider = networkRequestProducerProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    }

    @Override
    public final RegistrationProcessor get() {
        // Arguments are evaluated left to right, so the providers are queried in this order on
        // every call; nothing is cached here, so whether callers share one processor depends on
        // how the component scopes this factory.
        return getRegistrationProcessor(this.module, this.eventBusProvider.get(), this.networkManagerProvider.get(), this.networkRequestProducerProvider.get(), this.sslSocketFactoryProvider.get());
    }

    /**
     * Static entry for the component to use instead of the constructor; it forwards the arguments
     * and does no checks of its own.
     */
    public static DeviceManagerModule_GetRegistrationProcessorFactory create(DeviceManagerModule module, Provider<EventBus> eventBusProvider, Provider<NetworkManager> networkManagerProvider, Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        return new DeviceManagerModule_GetRegistrationProcessorFactory(module, eventBusProvider, networkManagerProvider, networkRequestProducerProvider, sslSocketFactoryProvider);
    }

    public static RegistrationProcessor getRegistrationProcessor(DeviceManagerModule instance, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
        // requireNonNull turns a null from the module into a NullPointerException carrying this
        // message, so consumers of this binding never receive null.
        return Objects.requireNonNull(instance.getRegistrationProcessor(eventBus, networkManager, networkRequestProducer, sslSocketFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
