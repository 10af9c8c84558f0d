/*
 * Binds a StatisticsEventService for Dagger. get() resolves a context, device manager, event bus,
 * network manager, StatisticsRequestFactoryProducer and SSL socket factory, and passes them with
 * the stored InAppModule to provideStatisticsService. The static provideStatisticsService does the
 * same with already-resolved values, and both reject a null result.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.StatisticsEventService;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_ProvideStatisticsServiceFactory
	implements Factory<StatisticsEventService> {
	private final InAppModule module;

	private final Provider<Context> contextProvider;

	private final Provider<DeviceManager> deviceManagerProvider;

	private final Provider<EventBus> eventBusProvider;

	private final Provider<NetworkManager> networkManagerProvider;

	/**
	 * Uses the statistics-specific producer type, not the DMC or inbox producers the other
	 * factories in this package take.
	 */
	private final Provider<StatisticsRequestFactoryProducer>
		statisticsRequestFactoryProducerProvider;

	private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

	public InAppModule_ProvideStatisticsServiceFactory(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<StatisticsRequestFactoryProducer>
			statisticsRequestFactoryProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		// The seven references are stored as given. None is checked or resolved until get() runs.
		this.module = module;
		this.contextProvider = contextProvider;
		this.deviceManagerProvider = deviceManagerProvider;
		this.eventBusProvider = eventBusProvider;
		this.networkManagerProvider = networkManagerProvider;
		this.statisticsRequestFactoryProducerProvider = statisticsRequestFactoryProducerProvider;
		this.sslSocketFactoryProvider = sslSocketFactoryProvider;
	}

	@Override
	public StatisticsEventService get(){
		// Providers are called left to right in argument order. If, for example, the network
		// manager provider throws, the producer and socket factory providers are never reached.
		return provideStatisticsService(
			module,
			contextProvider.get(),
			deviceManagerProvider.get(),
			eventBusProvider.get(),
			networkManagerProvider.get(),
			statisticsRequestFactoryProducerProvider.get(),
			sslSocketFactoryProvider.get());
	}

	/**
	 * Static equivalent of the constructor, so component code can build the factory without new.
	 * Argument order must match the constructor's parameters.
	 */
	public static InAppModule_ProvideStatisticsServiceFactory create(
		InAppModule module,
		Provider<Context> contextProvider,
		Provider<DeviceManager> deviceManagerProvider,
		Provider<EventBus> eventBusProvider,
		Provider<NetworkManager> networkManagerProvider,
		Provider<StatisticsRequestFactoryProducer>
			statisticsRequestFactoryProducerProvider,
		Provider<SSLSocketFactory> sslSocketFactoryProvider){
		return new InAppModule_ProvideStatisticsServiceFactory(
			module,
			contextProvider,
			deviceManagerProvider,
			eventBusProvider,
			networkManagerProvider,
			statisticsRequestFactoryProducerProvider,
			sslSocketFactoryProvider);
	}

	public static StatisticsEventService provideStatisticsService(
		InAppModule instance,
		Context context,
		DeviceManager deviceManager,
		EventBus eventBus,
		NetworkManager networkManager,
		StatisticsRequestFactoryProducer statisticsRequestFactoryProducer,
		SSLSocketFactory sslSocketFactory){
		// A null from the module turns into a NullPointerException with this message, so no null
		// StatisticsEventService reaches dependants.
		return Objects.requireNonNull(
			instance.provideStatisticsService(
				context,
				deviceManager,
				eventBus,
				networkManager,
				statisticsRequestFactoryProducer,
				sslSocketFactory),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
