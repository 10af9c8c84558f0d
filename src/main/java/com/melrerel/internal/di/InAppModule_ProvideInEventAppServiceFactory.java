/*
 * Supplies an InAppEventService to Dagger. get() resolves a context, device manager, event bus,
 * network manager, DMCDeviceRequestFactoryProducer and SSL socket factory, then calls the stored
 * InAppModule's provideInEventAppService with them. The static provideInEventAppService performs
 * the same module call and null check for callers that pass values directly.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_ProvideInEventAppServiceFactory
	implements Factory<InAppEventService> {
	private final InAppModule module;

	private final Provider<Context> contextProvider;

	private final Provider<DeviceManager> deviceManagerProvider;

	private final Provider<EventBus> eventBusProvider;

	private final Provider<NetworkManager> networkManagerProvider;

	/**
	 * Typed as DMCDeviceRequestFactoryProducer, the same producer type the InAppService and
	 * NativeInAppEventService factories take.
	 */
	private final Provider<DMCDeviceRequestFactoryProducer>
		dmcNetworkRequestProducerProvider;

	private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

	public InAppModule_ProvideInEventAppServiceFactory(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<DMCDeviceRequestFactoryProducer>
			dmcNetworkRequestProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		// Nothing is resolved at construction. Each provider is asked only inside get(), once per
		// call.
		this.module = module;
		this.contextProvider = contextProvider;
		this.deviceManagerProvider = deviceManagerProvider;
		this.eventBusProvider = eventBusProvider;
		this.networkManagerProvider = networkManagerProvider;
		this.dmcNetworkRequestProducerProvider = dmcNetworkRequestProducerProvider;
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	@Override
	public InAppEventService get(){
		// Resolution follows argument order: context, device manager, event bus, network manager,
		// producer, socket factory. A throw from any provider aborts the remaining ones.
		return provideInEventAppService(
			module,
			contextProvider.get(),
			deviceManagerProvider.get(),
			eventBusProvider.get(),
			networkManagerProvider.get(),
			dmcNetworkRequestProducerProvider.get(),
			sslSocketFactoryProvider.get());
	}

	/**
	 * Static equivalent of the constructor for component code. The provider order here must stay
	 * aligned with the constructor and with get().
	 */
	public static InAppModule_ProvideInEventAppServiceFactory create(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<DMCDeviceRequestFactoryProducer>
			dmcNetworkRequestProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		return new InAppModule_ProvideInEventAppServiceFactory(
			module,
			contextProvider,
			deviceManagerProvider,
			eventBusProvider,
			networkManagerProvider,
			dmcNetworkRequestProducerProvider,
			sslSocketFactoryProvider);
	}

	public static InAppEventService provideInEventAppService(
		InAppModule instance,
		Context context,
		DeviceManager deviceManager,
		EventBus eventBus,
		NetworkManager networkManager,
		DMCDeviceRequestFactoryProducer dmcNetworkRequestProducer,
		SSLSocketFactory sslSocketFactory){
		// The module method's name, provideInEventAppService, is used exactly as declared. A null
		// return causes a NullPointerException carrying the @Provides message.
		return Objects.requireNonNull(
			instance.provideInEventAppService(
				context,
				deviceManager,
				eventBus,
				networkManager,
				dmcNetworkRequestProducer,
				sslSocketFactory),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
