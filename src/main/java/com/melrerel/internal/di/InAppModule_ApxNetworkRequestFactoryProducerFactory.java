/*
 * Each get() takes a Configuration and a Context from its providers, calls
 * InAppModule.apxNetworkRequestFactoryProducer, and rejects a null result with a
 * NullPointerException. The module method reads the device id through DeviceIdProducer on each
 * call, so every get() yields a producer built with the id returned at that moment.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the MelrerelDeviceRequestFactoryProducer from InAppModule, which builds it from
 * configuration.baseUrl. DeviceManagerModule_NetworkRequestFactoryProducerFactory has the same
 * result type but comes from a different module.
 */
public final class InAppModule_ApxNetworkRequestFactoryProducerFactory implements Factory<MelrerelDeviceRequestFactoryProducer> {
    private final InAppModule module;
    private final Provider<Configuration> configProvider;
    private final Provider<Context> contextProvider;

    public InAppModule_ApxNetworkRequestFactoryProducerFactory(InAppModule module, Provider<Configuration> configProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final MelrerelDeviceRequestFactoryProducer get() {
        // The configuration is read before the context, and nothing is cached between calls.
        return apxNetworkRequestFactoryProducer(this.module, this.configProvider.get(), this.contextProvider.get());
    }

    public static InAppModule_ApxNetworkRequestFactoryProducerFactory create(InAppModule module, Provider<Configuration> configProvider, Provider<Context> contextProvider) {
        return new InAppModule_ApxNetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
    }

    public static MelrerelDeviceRequestFactoryProducer apxNetworkRequestFactoryProducer(InAppModule instance, Configuration configuration, Context context) {
        // A null from the module surfaces as a NullPointerException carrying this message.
        return Objects.requireNonNull(instance.apxNetworkRequestFactoryProducer(configuration, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
