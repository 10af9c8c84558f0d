package com.melrerel.internal.di;

import com.melrerel.internal.Configuration;

import o.setPosKey;

/**
 * Hands out the one Configuration passed in; every call returns that same instance.
 */
public class ConfigurationModule {
    private final Configuration configuration;

    public ConfigurationModule(Configuration configuration) {
        this.configuration = configuration;
    }

    @setPosKey
    public Configuration providesConfiguration() {
        return configuration;
    }
}
