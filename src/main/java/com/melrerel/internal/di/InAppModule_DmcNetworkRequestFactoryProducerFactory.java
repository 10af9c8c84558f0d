/*
 * Supplies a DMCDeviceRequestFactoryProducer as a Dagger Factory. Each get() fetches a
 * Configuration and a Context from the stored providers and passes them, with the held
 * InAppModule, to the module's dmcNetworkRequestFactoryProducer method.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_DmcNetworkRequestFactoryProducerFactory
	implements Factory<DMCDeviceRequestFactoryProducer> {
	private final InAppModule module;

	private final Provider<Configuration> configProvider;

	private final Provider<Context> contextProvider;

	public InAppModule_DmcNetworkRequestFactoryProducerFactory(
		InAppModule module,
		Provider<Configuration> configProvider,
		Provider<Context> contextProvider){
		this.module = module;
		this.configProvider = configProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public DMCDeviceRequestFactoryProducer get(){
		// Nothing is fetched until this call. The configuration provider is asked before the
		// context provider, in argument order.
		return dmcNetworkRequestFactoryProducer(
			module, configProvider.get(), contextProvider.get());
	}

	/**
	 * This static entry point does the same as the constructor and runs no checks. A null provider
	 * therefore shows up only when get() dereferences it.
	 */
	public static InAppModule_DmcNetworkRequestFactoryProducerFactory create(
		InAppModule module,
		Provider<Configuration> configProvider,
		Provider<Context> contextProvider){
		return new InAppModule_DmcNetworkRequestFactoryProducerFactory(
			module, configProvider, contextProvider);
	}

	public static DMCDeviceRequestFactoryProducer dmcNetworkRequestFactoryProducer(
		InAppModule instance, Configuration config, Context context){
		// If the module returns null, this throws a NullPointerException carrying the message
		// below instead of passing null on to dependants.
		return Objects.requireNonNull(
			instance.dmcNetworkRequestFactoryProducer(config, context),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
