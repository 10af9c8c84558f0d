/*
 * Supplies a NativeInAppEventService to Dagger. get() fetches a context, device manager, event
 * bus, network manager, request producer and SSL socket factory from providers, in that order. It
 * then calls the held InAppModule's provideNativeInEventAppService with them. The static method of
 * the same name does that call directly on given values and rejects a null result.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_ProvideNativeInEventAppServiceFactory
	implements Factory<NativeInAppEventService> {
	private final InAppModule module;

	private final Provider<Context> contextProvider;

	private final Provider<DeviceManager> deviceManagerProvider;

	private final Provider<EventBus> eventBusProvider;

	private final Provider<NetworkManager> networkManagerProvider;

	/**
	 * Despite the name nativeInAppRequestFactoryProducerProvider, this provider's type is
	 * DMCDeviceRequestFactoryProducer. It therefore accepts the same producer binding as the
	 * InAppService and InAppEventService factories.
	 */
	private final Provider<DMCDeviceRequestFactoryProducer>
		nativeInAppRequestFactoryProducerProvider;

	private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

	public InAppModule_ProvideNativeInEventAppServiceFactory(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<DMCDeviceRequestFactoryProducer>
			nativeInAppRequestFactoryProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		// Only references are kept. A provider that is null or not yet bound fails when get()
		// first calls it, not here.
		this.module = module;
		this.contextProvider = contextProvider;
		this.deviceManagerProvider = deviceManagerProvider;
		this.eventBusProvider = eventBusProvider;
		this.networkManagerProvider = networkManagerProvider;
		this.nativeInAppRequestFactoryProducerProvider = nativeInAppRequestFactoryProducerProvider;
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	@Override
	public NativeInAppEventService get(){
		// Each call asks every provider again in argument order, from context to socket factory.
		// The result therefore reflects whatever those providers return at that moment.
		return provideNativeInEventAppService(
			module,
			contextProvider.get(),
			deviceManagerProvider.get(),
			eventBusProvider.get(),
			networkManagerProvider.get(),
			nativeInAppRequestFactoryProducerProvider.get(),
			sslSocketFactoryProvider.get());
	}

	/**
	 * Static construction path with the same six providers and order as the constructor. No
	 * validation happens here.
	 */
	public static InAppModule_ProvideNativeInEventAppServiceFactory create(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<DMCDeviceRequestFactoryProducer>
			nativeInAppRequestFactoryProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		return new InAppModule_ProvideNativeInEventAppServiceFactory(
			module,
			contextProvider,
			deviceManagerProvider,
			eventBusProvider,
			networkManagerProvider,
			nativeInAppRequestFactoryProducerProvider,
			sslSocketFactoryProvider);
	}

	public static NativeInAppEventService provideNativeInEventAppService(
		InAppModule instance,
		Context context,
		DeviceManager deviceManager,
		EventBus eventBus,
		NetworkManager networkManager,
		DMCDeviceRequestFactoryProducer nativeInAppRequestFactoryProducer,
		SSLSocketFactory sslSocketFactory){
		// Passes the producer received as nativeInAppRequestFactoryProducer into the module. A
		// null module result raises a NullPointerException with the stated message.
		return Objects.requireNonNull(
			instance.provideNativeInEventAppService(
				context,
				deviceManager,
				eventBus,
				networkManager,
				nativeInAppRequestFactoryProducer,
				sslSocketFactory),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
