/*
 * Each get() takes a Configuration and a Context from their providers and passes them to
 * DeviceManagerModule.networkRequestFactoryProducer, rejecting a null result. The static create
 * and networkRequestFactoryProducer methods let a component either build the factory or call the
 * module directly with the same null check.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the MelrerelDeviceRequestFactoryProducer that DeviceManagerModule builds from a
 * Configuration and a Context.
 */
public final class DeviceManagerModule_NetworkRequestFactoryProducerFactory implements Factory<MelrerelDeviceRequestFactoryProducer> {
    private final DeviceManagerModule module;
    private final Provider<Configuration> configProvider;
    private final Provider<Context> contextProvider;

    public DeviceManagerModule_NetworkRequestFactoryProducerFactory(DeviceManagerModule module, Provider<Configuration> configProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final MelrerelDeviceRequestFactoryProducer get() {
        // The configuration provider is read before the context provider, and every call reaches
        // the module method again, since nothing is cached here.
        return networkRequestFactoryProducer(this.module, this.configProvider.get(), this.contextProvider.get());
    }

    public static DeviceManagerModule_NetworkRequestFactoryProducerFactory create(DeviceManagerModule module, Provider<Configuration> configProvider, Provider<Context> contextProvider) {
        return new DeviceManagerModule_NetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
    }

    public static MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(DeviceManagerModule instance, Configuration config, Context context) {
        // A null from the module raises a NullPointerException with this message instead of
        // reaching dependents.
        return Objects.requireNonNull(instance.networkRequestFactoryProducer(config, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
