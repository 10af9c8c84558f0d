/*
 * Describes how an AppConfigManager is assembled from the event bus, network request factory
 * producer, network manager and SSL socket factory. Each call to the provider method constructs a
 * new manager.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.service.AppConfigManager;

import javax.net.ssl.SSLSocketFactory;

import dagger.Provides;

public class AppConfigModule {
    @Provides
    public AppConfigManager providesAppConfigManager(EventBus eventBus, NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                                     NetworkManager networkManager, SSLSocketFactory sslSocketFactory) {
        return new AppConfigManager(eventBus, networkRequestFactoryProducer, networkManager, sslSocketFactory);
    }
}
