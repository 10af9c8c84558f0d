/*
 * Produces an InAppService for Dagger. get() pulls a context, an event bus, a network manager, a
 * DMCDeviceRequestFactoryProducer and an SSL socket factory from providers and passes them, with
 * the held InAppModule, to the module's provideInAppService method. Unlike the event-service
 * factories here, it takes no DeviceManager.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_ProvideInAppServiceFactory
	implements Factory<InAppService> {
	private final InAppModule module;

	private final Provider<Context> contextProvider;

	private final Provider<EventBus> eventBusProvider;

	private final Provider<NetworkManager> networkManagerProvider;

	/**
	 * Same producer type as the one the DMC producer factory in this package supplies and the
	 * event-service factories consume.
	 */
	private final Provider<DMCDeviceRequestFactoryProducer>
		dmcNetworkRequestProducerProvider;

	private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

	public InAppModule_ProvideInAppServiceFactory(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<DMCDeviceRequestFactoryProducer>
			dmcNetworkRequestProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		// Storage only. Providers stay unresolved until get(), so building this factory triggers
		// no network or SSL setup.
		this.module = module;
		this.contextProvider = contextProvider;
		this.eventBusProvider = eventBusProvider;
		this.networkManagerProvider = networkManagerProvider;
		this.dmcNetworkRequestProducerProvider = dmcNetworkRequestProducerProvider;
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	@Override
	public InAppService get(){
		// Arguments are evaluated left to right, so the SSL socket factory is fetched last. If an
		// earlier provider fails, it is never requested.
		return provideInAppService(
			module,
			contextProvider.get(),
			eventBusProvider.get(),
			networkManagerProvider.get(),
			dmcNetworkRequestProducerProvider.get(),
			sslSocketFactoryProvider.get());
	}

	/**
	 * Static builder equivalent to the constructor. It takes the five providers in the same order
	 * and does no checking.
	 */
	public static InAppModule_ProvideInAppServiceFactory create(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<DMCDeviceRequestFactoryProducer>
			dmcNetworkRequestProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		return new InAppModule_ProvideInAppServiceFactory(
			module,
			contextProvider,
			eventBusProvider,
			networkManagerProvider,
			dmcNetworkRequestProducerProvider,
			sslSocketFactoryProvider);
	}

	public static InAppService provideInAppService(
		InAppModule instance,
		Context context,
		EventBus eventBus,
		NetworkManager networkManager,
		DMCDeviceRequestFactoryProducer dmcNetworkRequestProducer,
		SSLSocketFactory sslSocketFactory){
		// Turns a null module result into a NullPointerException with this message rather than
		// returning null.
		return Objects.requireNonNull(
			instance.provideInAppService(
				context,
				eventBus,
				networkManager,
				dmcNetworkRequestProducer,
				sslSocketFactory),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
