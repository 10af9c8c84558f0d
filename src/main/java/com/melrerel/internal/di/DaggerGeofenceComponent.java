/*
 * Wires the geofencing part of the SDK. A Builder collects the context, network, device manager
 * and configuration modules, and build() fills in defaults and creates the component. initialize
 * then chains the module factories into memoized providers. The two inject methods set the SSL
 * socket factory, network manager, request producer and event bus on a GeofencingWorker or
 * MappGeofencingClient. Every provider is wrapped in DoubleCheck, so each binding is created at
 * most once per component, and all objects injected by one component share the same event bus and
 * network manager.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.geofencing.GeofencingWorker;
import com.melrerel.internal.geo.geofencing.GeofencingWorker_MembersInjector;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient_MembersInjector;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerGeofenceComponent implements GeofenceComponent {
    /**
     * These providers are assigned once in initialize and read by the injection methods. They
     * cannot be final because they are set in a method rather than directly in the constructor.
     */
    private Provider<Configuration> providesConfigurationProvider;

    private Provider<Context> contextProvider;

    private Provider<MelrerelDeviceRequestFactoryProducer> networkRequestFactoryProducerProvider;

    private Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider;

    private Provider<SSLSocketFactory> provideSocketFactoryProvider;

    private Provider<NetworkClient> providesNetworkClientProvider;

    private Provider<EventBus> providesEventBusProvider;

    private Provider<NetworkConnectivityListener> providesNetworkConnectivityListenerProvider;

    private Provider<NetworkManager> providesNetworkManagerProvider;

    /**
     * Private, so instances come only from the Builder, which ensures the required modules are
     * present.
     */
    private DaggerGeofenceComponent(ContextModule contextModuleParam, NetworkModule networkModuleParam, DeviceManagerModule deviceManagerModuleParam, ConfigurationModule configurationModuleParam) {
        initialize(contextModuleParam, networkModuleParam, deviceManagerModuleParam, configurationModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are created in dependency order: each factory receives providers assigned on
     * earlier lines. For example, the connectivity listener needs contextProvider and
     * providesEventBusProvider, and the network manager needs the client, bus, context, listener
     * and request producer. Moving a line above the assignment of a provider it reads would pass a
     * null provider into a factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ContextModule contextModuleParam, final NetworkModule networkModuleParam,
            final DeviceManagerModule deviceManagerModuleParam,
            final ConfigurationModule configurationModuleParam){
        this.provideSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideSocketFactoryFactory.create(networkModuleParam));
        this.providesNetworkClientProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkClientFactory.create(networkModuleParam));
        // DoubleCheck caches the first SimpleEventBus. The connectivity listener, the network
        // manager and both injection targets therefore receive one shared bus, even though the
        // module builds a new one per call.
        this.providesEventBusProvider = DoubleCheck.provider(ContextModule_ProvidesEventBusFactory.create(contextModuleParam));
        this.contextProvider = DoubleCheck.provider(ContextModule_ContextFactory.create(contextModuleParam));
        this.providesNetworkConnectivityListenerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModuleParam, contextProvider, providesEventBusProvider));
        this.providesConfigurationProvider = DoubleCheck.provider(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModuleParam));
        this.networkRequestFactoryProducerProvider = DoubleCheck.provider(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModuleParam, providesConfigurationProvider, contextProvider));
        // There are two request producer bindings: the device producer built from configuration
        // and context, and the NetworkRequestFactoryProducer the network module derives from it.
        // The injection methods use the latter.
        this.networkRequestProducerProvider = DoubleCheck.provider(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModuleParam, networkRequestFactoryProducerProvider));
        this.providesNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkManagerFactory.create(networkModuleParam, providesNetworkClientProvider, providesEventBusProvider, contextProvider, providesNetworkConnectivityListenerProvider, networkRequestProducerProvider));
    }

    @Override
    public final void inject(GeofencingWorker worker) {
        // The worker is constructed elsewhere; this only assigns its four dependencies from this
        // component's cached providers.
        injectGeofencingWorker(worker);
    }

    @Override
    public final void inject(MappGeofencingClient geofencingClient) {
        injectMappGeofencingClient(geofencingClient);
    }

    private GeofencingWorker injectGeofencingWorker(GeofencingWorker instance) {
        // Injecting again, into the same or another worker, reuses the same cached socket factory,
        // network manager, producer and bus rather than creating new ones.
        GeofencingWorker_MembersInjector.injectSslSocketFactory(instance, provideSocketFactoryProvider.get());
        GeofencingWorker_MembersInjector.injectNetworkManager(instance, providesNetworkManagerProvider.get());
        GeofencingWorker_MembersInjector.injectNetworkRequestProducer(instance, networkRequestProducerProvider.get());
        GeofencingWorker_MembersInjector.injectEventBus(instance, providesEventBusProvider.get());
        return instance;
    }

    private MappGeofencingClient injectMappGeofencingClient(MappGeofencingClient instance) {
        // The client receives the same four cached instances as any worker injected by this
        // component, so both work through one network manager and one event bus.
        MappGeofencingClient_MembersInjector.injectSslSocketFactory(instance, provideSocketFactoryProvider.get());
        MappGeofencingClient_MembersInjector.injectNetworkManager(instance, providesNetworkManagerProvider.get());
        MappGeofencingClient_MembersInjector.injectNetworkRequestProducer(instance, networkRequestProducerProvider.get());
        MappGeofencingClient_MembersInjector.injectEventBus(instance, providesEventBusProvider.get());
        return instance;
    }

    /**
     * Collects modules before build(). Each setter rejects null with a NullPointerException, and
     * calling a setter twice keeps the last module given.
     */
    public static final class Builder {
        private ContextModule contextModule;

        private NetworkModule networkModule;

        private DeviceManagerModule deviceManagerModule;

        private ConfigurationModule configurationModule;

        private Builder() {}

        public final Builder contextModule(ContextModule contextModule) {
            this.contextModule = Objects.requireNonNull(contextModule);
            return this;
        }

        public final Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Objects.requireNonNull(networkModule);
            return this;
        }

        public final Builder deviceManagerModule(DeviceManagerModule deviceManagerModule) {
            this.deviceManagerModule = Objects.requireNonNull(deviceManagerModule);
            return this;
        }

        public final Builder configurationModule(ConfigurationModule configurationModule) {
            this.configurationModule = Objects.requireNonNull(configurationModule);
            return this;
        }

        public final GeofenceComponent build() {
            // checkBuilderRequirement throws IllegalStateException when no ContextModule was set,
            // because ContextModule has no no-argument constructor to fall back on.
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            // NetworkModule and DeviceManagerModule fall back to instances made with no arguments,
            // so callers may omit them.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (deviceManagerModule == null) {
                this.deviceManagerModule = new DeviceManagerModule();
            }
            // ConfigurationModule is also mandatory, since it can only be built around a
            // Configuration the caller supplies.
            Preconditions.checkBuilderRequirement(configurationModule, ConfigurationModule.class);
            return new DaggerGeofenceComponent(contextModule, networkModule, deviceManagerModule, configurationModule);
        }

        /**
         * Only null-checks the argument and keeps nothing; none of the providers built in
         * initialize takes persistence.
         */
        @Deprecated
        public final Builder persistenceModule(PersistenceModule persistenceModule) {
            Objects.requireNonNull(persistenceModule);
            return this;
        }
    }
}
