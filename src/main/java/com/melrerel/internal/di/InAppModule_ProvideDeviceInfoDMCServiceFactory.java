/*
 * get() resolves five inputs: a context, an event bus, a network manager, a request producer and
 * an SSL socket factory. It passes them with the stored InAppModule to the module's
 * provideDeviceInfoDMCService method. The static provideDeviceInfoDMCService accepts ready values
 * instead of providers, and both paths go through the same null check.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.network.NetworkManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Creates a DeviceInfoDMCService from the module and five providers. It takes the Melrerel device
 * request producer, not the DMC one. Nothing is kept, so each get() builds a fresh result.
 */
public final class InAppModule_ProvideDeviceInfoDMCServiceFactory
	implements Factory<DeviceInfoDMCService> {
	private final InAppModule module;

	private final Provider<Context> contextProvider;

	private final Provider<EventBus> eventBusProvider;

	private final Provider<NetworkManager> networkManagerProvider;

	/**
	 * This field is named apxnetworkRequestProducerProvider, and its value becomes the fourth
	 * argument of the module call.
	 */
	private final Provider<MelrerelDeviceRequestFactoryProducer>
		apxnetworkRequestProducerProvider;

	private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

	public InAppModule_ProvideDeviceInfoDMCServiceFactory(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<MelrerelDeviceRequestFactoryProducer>
			apxnetworkRequestProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		// Only references are stored. No provider runs until get(), so bindings may still be
		// incomplete when the factory is built.
		this.module = module;
		this.contextProvider = contextProvider;
		this.eventBusProvider = eventBusProvider;
		this.networkManagerProvider = networkManagerProvider;
		this.apxnetworkRequestProducerProvider = apxnetworkRequestProducerProvider;
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	@Override
	public DeviceInfoDMCService get(){
		// Java evaluates these arguments left to right. If an earlier provider throws, the later
		// ones are never asked and no service is built.
		return provideDeviceInfoDMCService(
			module,
			contextProvider.get(),
			eventBusProvider.get(),
			networkManagerProvider.get(),
			apxnetworkRequestProducerProvider.get(),
			sslSocketFactoryProvider.get());
	}

	/**
	 * Static counterpart of the constructor, used to build the factory without new. It forwards
	 * the arguments in the same order and validates none of them.
	 */
	public static InAppModule_ProvideDeviceInfoDMCServiceFactory create(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<MelrerelDeviceRequestFactoryProducer>
			apxnetworkRequestProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		return new InAppModule_ProvideDeviceInfoDMCServiceFactory(
			module,
			contextProvider,
			eventBusProvider,
			networkManagerProvider,
			apxnetworkRequestProducerProvider,
			sslSocketFactoryProvider);
	}

	public static DeviceInfoDMCService provideDeviceInfoDMCService(
		InAppModule instance,
		Context context,
		EventBus eventBus,
		NetworkManager networkManager,
		MelrerelDeviceRequestFactoryProducer apxnetworkRequestProducer,
		SSLSocketFactory sslSocketFactory){
		// A null from the module becomes a NullPointerException with the @Provides message, so
		// dependants never receive null.
		return Objects.requireNonNull(
			instance.provideDeviceInfoDMCService(
				context,
				eventBus,
				networkManager,
				apxnetworkRequestProducer,
				sslSocketFactory),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
