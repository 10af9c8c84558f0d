/*
 * Binds InAppInboxRequestFactoryProducer for Dagger. get() resolves a Configuration and then a
 * Context, and hands both, with the stored InAppModule, to the module's
 * inAppInboxRequestFactoryProducer method.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_InAppInboxRequestFactoryProducerFactory
	implements Factory<InAppInboxRequestFactoryProducer> {
	private final InAppModule module;

	private final Provider<Configuration> configProvider;

	private final Provider<Context> contextProvider;

	public InAppModule_InAppInboxRequestFactoryProducerFactory(
		InAppModule module,
		Provider<Configuration> configProvider,
		Provider<Context> contextProvider){
		// The constructor only keeps references. Neither provider is resolved here, so
		// construction does not depend on the configuration or the context being ready yet.
		this.module = module;
		this.configProvider = configProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public InAppInboxRequestFactoryProducer get(){
		// Providers are read on every call. Whether the same instance comes back depends on those
		// providers, not on this class.
		return inAppInboxRequestFactoryProducer(
			module, configProvider.get(), contextProvider.get());
	}

	public static InAppModule_InAppInboxRequestFactoryProducerFactory create(
		InAppModule module,
		Provider<Configuration> configProvider,
		Provider<Context> contextProvider){
		return new InAppModule_InAppInboxRequestFactoryProducerFactory(
			module, configProvider, contextProvider);
	}

	/**
	 * Callers that already hold the values can use this and bypass the providers. It applies the
	 * same non-null rule as get().
	 */
	public static InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer(
		InAppModule instance, Configuration config, Context context){
		return Objects.requireNonNull(
			instance.inAppInboxRequestFactoryProducer(config, context),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
