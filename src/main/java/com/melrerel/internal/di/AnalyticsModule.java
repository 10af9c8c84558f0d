/*
 * Declares how the analytics engine and its event queue are assembled. provideAnalytics hands an
 * EventQueue, network manager, event bus, request factory producer and SSL socket factory to a new
 * SimpleAnalyticsEngine. provideEventQueue wraps Persistence in a
 * PersistedCommandWrapperEventQueue. Each call builds a new object, so any sharing of instances is
 * decided by whatever invokes these methods.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.analytics.PersistedCommandWrapperEventQueue;
import com.melrerel.internal.analytics.SimpleAnalyticsEngine;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

import dagger.Provides;

public class AnalyticsModule {
    @Provides
    public Analytics provideAnalytics(EventQueue eventsQueue, NetworkManager networkManager, EventBus eventBus,
                                      NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
        return new SimpleAnalyticsEngine(eventsQueue, networkManager, eventBus, networkRequestFactoryProducer, sslSocketFactory);
    }

    @Provides
    public EventQueue provideEventQueue(Persistence persistence) {
        return new PersistedCommandWrapperEventQueue(persistence);
    }
}
