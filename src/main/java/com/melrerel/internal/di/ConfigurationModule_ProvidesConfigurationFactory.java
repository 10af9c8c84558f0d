/*
 * Resolves the Configuration held by a ConfigurationModule each time get() runs. Because the
 * module stores a single object, every call yields that same instance.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.Configuration;

import java.util.Objects;

import dagger.internal.Factory;

public final class ConfigurationModule_ProvidesConfigurationFactory implements Factory<Configuration> {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvidesConfigurationFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public final Configuration get() {
        return providesConfiguration(module);
    }

    public static ConfigurationModule_ProvidesConfigurationFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvidesConfigurationFactory(module);
    }

    public static Configuration providesConfiguration(ConfigurationModule instance) {
        // A module built with a null Configuration fails here with a NullPointerException, not
        // when the module was constructed.
        return Objects.requireNonNull(instance.providesConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
