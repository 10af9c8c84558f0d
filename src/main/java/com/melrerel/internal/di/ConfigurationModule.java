/*
 * Exposes a Configuration supplied by the caller at construction and returns that same instance on
 * every providesConfiguration call.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.Configuration;

import dagger.Provides;

public class ConfigurationModule {
    private final Configuration configuration;

    public ConfigurationModule(Configuration configuration) {
        this.configuration = configuration;
    }

    @Provides
    public Configuration providesConfiguration() {
        return configuration;
    }
}
