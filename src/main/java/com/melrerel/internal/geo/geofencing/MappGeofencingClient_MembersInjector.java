/*
 * Dagger members injector that fills MappGeofencingClient's four @Inject fields from providers.
 * The constructor or create captures one provider per dependency. injectMembers then takes a value
 * from each provider and writes it through the static inject methods, which assign the fields
 * directly.
 */
package com.melrerel.internal.geo.geofencing;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import dagger.MembersInjector;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

/**
 * The fields it writes are package-private in MappGeofencingClient, so this class must stay in the
 * same package.
 */
public final class MappGeofencingClient_MembersInjector implements MembersInjector<MappGeofencingClient> {

    /**
     * Providers are held rather than values, so each injectMembers call obtains instances
     * according to the component's scoping.
     */
    private final Provider<SSLSocketFactory> sslSocketFactoryProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider;
    private final Provider<EventBus> eventBusProvider;

    public MappGeofencingClient_MembersInjector(
        Provider<SSLSocketFactory> sslSocketFactoryProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider,
        Provider<EventBus> eventBusProvider) {
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.networkRequestProducerProvider = networkRequestProducerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Same as calling the constructor with the same four providers.
     */
    public static MembersInjector<MappGeofencingClient> create(
        Provider<SSLSocketFactory> sslSocketFactoryProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider,
        Provider<EventBus> eventBusProvider) {
        return new MappGeofencingClient_MembersInjector(
            sslSocketFactoryProvider,
            networkManagerProvider,
            networkRequestProducerProvider,
            eventBusProvider);
    }

    @Override
    public final void injectMembers(MappGeofencingClient instance) {
        injectSslSocketFactory(instance, sslSocketFactoryProvider.get());
        injectNetworkManager(instance, networkManagerProvider.get());
        injectNetworkRequestProducer(instance, networkRequestProducerProvider.get());
        injectEventBus(instance, eventBusProvider.get());
    }

    /**
     * Each static inject method sets one field on its own, so a single dependency can be written
     * without building a full injector.
     */
    public static void injectSslSocketFactory(
        MappGeofencingClient instance, SSLSocketFactory sslSocketFactory) {
        instance.sslSocketFactory = sslSocketFactory;
    }

    public static void injectNetworkManager(
        MappGeofencingClient instance, NetworkManager networkManager) {
        instance.networkManager = networkManager;
    }

    public static void injectNetworkRequestProducer(
        MappGeofencingClient instance, NetworkRequestFactoryProducer networkRequestProducer) {
        instance.networkRequestProducer = networkRequestProducer;
    }

    public static void injectEventBus(MappGeofencingClient instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
