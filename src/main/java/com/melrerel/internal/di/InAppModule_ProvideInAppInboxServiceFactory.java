/*
 * Builds an InAppInboxEventService for Dagger from seven pieces: the stored InAppModule plus a
 * context, device manager, event bus, network manager, inbox request producer and SSL socket
 * factory. get() resolves each provider in that order and calls the module's
 * provideInAppInboxService. The static provideInAppInboxService does the same work with values the
 * caller has already resolved.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_ProvideInAppInboxServiceFactory
	implements Factory<InAppInboxEventService> {
	private final InAppModule module;

	private final Provider<Context> contextProvider;

	private final Provider<DeviceManager> deviceManagerProvider;

	private final Provider<EventBus> eventBusProvider;

	private final Provider<NetworkManager> networkManagerProvider;

	/**
	 * Holds the inbox-specific request producer. This factory uses the
	 * InAppInboxRequestFactoryProducer type rather than the DMC producer type that the
	 * InAppService factory takes.
	 */
	private final Provider<InAppInboxRequestFactoryProducer>
		inAppInboxRequestFactoryProducerProvider;

	private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

	/**
	 * The constructor keeps the seven references unresolved. Any null among them is only noticed
	 * when get() calls that provider.
	 */
	public InAppModule_ProvideInAppInboxServiceFactory(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<InAppInboxRequestFactoryProducer>
			inAppInboxRequestFactoryProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		this.module = module;
		this.contextProvider = contextProvider;
		this.deviceManagerProvider = deviceManagerProvider;
		this.eventBusProvider = eventBusProvider;
		this.networkManagerProvider = networkManagerProvider;
		this.inAppInboxRequestFactoryProducerProvider = inAppInboxRequestFactoryProducerProvider;
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	@Override
	public InAppInboxEventService get(){
		// Provider calls run in argument order: context, device manager, event bus, network
		// manager, producer, socket factory. An exception in one stops the rest.
		return provideInAppInboxService(
			module,
			contextProvider.get(),
			deviceManagerProvider.get(),
			eventBusProvider.get(),
			networkManagerProvider.get(),
			inAppInboxRequestFactoryProducerProvider.get(),
			sslSocketFactoryProvider.get());
	}

	/**
	 * Mirrors the constructor so a component can create the factory through a static call. The
	 * parameter order must match the constructor's.
	 */
	public static InAppModule_ProvideInAppInboxServiceFactory create(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<InAppInboxRequestFactoryProducer>
			inAppInboxRequestFactoryProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		return new InAppModule_ProvideInAppInboxServiceFactory(
			module,
			contextProvider,
			deviceManagerProvider,
			eventBusProvider,
			networkManagerProvider,
			inAppInboxRequestFactoryProducerProvider,
			sslSocketFactoryProvider);
	}

	public static InAppInboxEventService provideInAppInboxService(
		InAppModule instance,
		Context context,
		DeviceManager deviceManager,
		EventBus eventBus,
		NetworkManager networkManager,
		InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer,
		SSLSocketFactory sslSocketFactory){
		// The @Provides result must not be null. If the module returns null, a
		// NullPointerException with the given message is thrown from get() or from this method.
		return Objects.requireNonNull(
			instance.provideInAppInboxService(
				context,
				deviceManager,
				eventBus,
				networkManager,
				inAppInboxRequestFactoryProducer,
				sslSocketFactory),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
