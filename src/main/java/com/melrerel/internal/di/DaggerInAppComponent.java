/*
 * Builds the objects DeviceInfoDMCService needs from four modules and sets them into that
 * service's fields when asked. The Builder collects the modules, requires the services and
 * configuration modules, and creates default network and device-manager modules when they are
 * absent. initialize wraps each module factory in DoubleCheck, so each provider builds its object
 * on the first get and returns that same instance for the rest of the component's life. Providers
 * are assigned in dependency order because a factory receives the providers it needs when it is
 * created. inject then pulls four of these shared instances into the service.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.DeviceInfoDMCService_MembersInjector;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerInAppComponent implements InAppComponent {
	/**
	 * Every provider field is assigned once in initialize and is not reassigned afterwards.
	 */
	private Provider<NetworkClient> providesNetworkClientProvider;
	// Zwracane przez ServicesModule.providesContext.
	private Provider<Context> providesContextProvider;
	// Budowane przez NetworkModule.
	private Provider<NetworkManager> providesNetworkManagerProvider;

	private Provider<NetworkConnectivityListener> providesNetworkConnectivityListenerProvider;

	private Provider<SSLSocketFactory> provideSocketFactoryProvider;
	/**
	 * Its producer comes from NetworkModule, built on top of the device request producer below.
	 */
	private Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider;
	// Zwracane przez ServicesModule.providesEventBus.
	private Provider<EventBus> providesEventBusProvider;

	// Zwracane przez ConfigurationModule.providesConfiguration.
	private Provider<Configuration> providesConfigurationProvider;
	private Provider<MelrerelDeviceRequestFactoryProducer> melrerelDeviceRequestFactoryProducerProvider;

	private DaggerInAppComponent(
			ServicesModule servicesModuleParam,
			NetworkModule networkModuleParam,
			DeviceManagerModule deviceManagerModuleParam,
			ConfigurationModule configurationModuleParam) {

		// Only providers are created here; DoubleCheck defers each object until its first get.
		initialize(servicesModuleParam, networkModuleParam, deviceManagerModuleParam, configurationModuleParam);

	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(
			final ServicesModule servicesModuleParam, final NetworkModule networkModuleParam,
			final DeviceManagerModule deviceManagerModuleParam, final ConfigurationModule configurationModuleParam) {

		// The socket factory and network client depend only on the module, so their position in
		// the order is free.
		this.provideSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideSocketFactoryFactory.create(networkModuleParam));

		this.providesNetworkClientProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkClientFactory.create(networkModuleParam));

		this.providesEventBusProvider = DoubleCheck.provider(ServicesModule_ProvidesEventBusFactory.create(servicesModuleParam));

		// connectivityListener potrzebuje context i eventBus.
		this.providesContextProvider = DoubleCheck.provider(ServicesModule_ProvidesContextFactory.create(servicesModuleParam));

		// This must follow the context and event bus assignments: those fields are still null
		// before them, and the factory would capture null providers.
		this.providesNetworkConnectivityListenerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModuleParam, this.providesContextProvider, this.providesEventBusProvider));

		// Ciąg budowania żądań.
		this.providesConfigurationProvider = DoubleCheck.provider(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModuleParam));

		// The device request producer needs configuration and context, so both providers are
		// assigned above.
		this.melrerelDeviceRequestFactoryProducerProvider = DoubleCheck.provider(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModuleParam, this.providesConfigurationProvider, this.providesContextProvider));

		// The network producer is built from the device producer provider, so the first get on
		// this provider also builds the device producer.
		this.networkRequestFactoryProducerProvider = DoubleCheck.provider(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModuleParam, this.melrerelDeviceRequestFactoryProducerProvider));

		// NetworkManager.
		this.providesNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkManagerFactory.create(networkModuleParam, this.providesNetworkClientProvider, this.providesEventBusProvider, this.providesContextProvider, this.providesNetworkConnectivityListenerProvider, networkRequestFactoryProducerProvider));

	}

	@Override
	public final void inject(DeviceInfoDMCService deviceInfoDMCService) {
		injectDeviceInfoDMCService(deviceInfoDMCService);
	}

	/**
	 * The first injection triggers the whole chain; getting the NetworkManager also builds the
	 * client, event bus, context, connectivity listener and request producers. Later injections
	 * through the same component reuse those instances, so two services injected by one component
	 * share one NetworkManager and one EventBus.
	 */
	private DeviceInfoDMCService injectDeviceInfoDMCService(DeviceInfoDMCService instance) {

		DeviceInfoDMCService_MembersInjector.injectSslSocketFactory(instance, this.provideSocketFactoryProvider.get());
		DeviceInfoDMCService_MembersInjector.injectNetworkManager(instance, this.providesNetworkManagerProvider.get());
		DeviceInfoDMCService_MembersInjector.injectNetworkRequestProducer(instance, this.networkRequestFactoryProducerProvider.get());
		DeviceInfoDMCService_MembersInjector.injectEventBus(instance, this.providesEventBusProvider.get());
		return instance;
	}

	public static final class Builder {
		private ServicesModule servicesModule;

		private NetworkModule networkModule;

		private DeviceManagerModule deviceManagerModule;
		private ConfigurationModule configurationModule;

		private Builder() {

		}

		public final Builder servicesModule(final ServicesModule servicesModuleParam) {
			// Each setter throws NullPointerException on null at once; calling it twice keeps the
			// last module.
			Objects.requireNonNull(servicesModuleParam);
			this.servicesModule = servicesModuleParam;
			return this;
		}

		/**
		 * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
		 */
		@Deprecated
		public final Builder persistenceModule(PersistenceModule persistenceModuleParam) {
			Objects.requireNonNull(persistenceModuleParam);
			return this;
		}

		public final Builder networkModule(final NetworkModule networkModuleParam) {
			Objects.requireNonNull(networkModuleParam);
			this.networkModule = networkModuleParam;
			return this;
		}

		public final Builder deviceManagerModule(final DeviceManagerModule deviceManagerModuleParam) {
			Objects.requireNonNull(deviceManagerModuleParam);
			this.deviceManagerModule = deviceManagerModuleParam;
			return this;
		}

		public final Builder configurationModule(final ConfigurationModule configurationModuleParam) {
			Objects.requireNonNull(configurationModuleParam);
			this.configurationModule = configurationModuleParam;
			return this;
		}

		/**
		 * For example, builder().servicesModule(s).configurationModule(c).build() yields a
		 * component with a new NetworkModule and a new DeviceManagerModule. Leaving out
		 * servicesModule or configurationModule makes checkBuilderRequirement throw
		 * IllegalStateException, so no component is built.
		 */
		public final InAppComponent build() {
			Preconditions.checkBuilderRequirement(this.servicesModule, ServicesModule.class);
			if (this.networkModule == null) {
				this.networkModule = new NetworkModule();
			}
			if (this.deviceManagerModule == null) {
				this.deviceManagerModule = new DeviceManagerModule();
			}

			Preconditions.checkBuilderRequirement(this.configurationModule, ConfigurationModule.class);
			return new DaggerInAppComponent(servicesModule, networkModule, deviceManagerModule, configurationModule);
		}
	}
}
