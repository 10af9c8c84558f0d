/*
 * Declares how the network layer is assembled: an HTTP client, a connectivity listener wired to
 * the event bus, a TLS socket factory, and a manager that combines the client, the listener and
 * the request factory producer. Every @Provides method here builds a new object on each call,
 * except networkRequestFactoryProducer, which returns its argument unchanged.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.impl.HttpNetworkClient;
import com.melrerel.internal.network.impl.NetworkManagerImpl;
import com.melrerel.internal.network.impl.TLSSocketFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

import dagger.Provides;

public class NetworkModule {
    @Provides
    public NetworkClient providesNetworkClient() {
        // HttpNetworkClient is exposed only through the NetworkClient interface, so consumers
        // never see the concrete class.
        return new HttpNetworkClient();
    }

    @Provides
    public NetworkManager providesNetworkManager(
            NetworkClient networkClient,
            EventBus eventBus,
            Context context,
            NetworkConnectivityListener networkConnectivityListener,
            NetworkRequestFactoryProducer networkRequestFactoryProducer
            ) {
        // The client, listener and producer parameters match the types this module's own methods
        // provide. Changing one of those bindings changes what the manager is built with.
        return new NetworkManagerImpl(networkClient, eventBus, context, networkConnectivityListener, networkRequestFactoryProducer);
    }

    @Provides
    public NetworkConnectivityListener providesNetworkConnectivityListener(Context context, EventBus eventBus) {
        return new NetworkConnectivityListener(context, eventBus);
    }

    @Provides
    public SSLSocketFactory provideSocketFactory() {
        // Returns a TLSSocketFactory typed as the standard SSLSocketFactory, so consumers depend
        // only on the JDK type.
        return new TLSSocketFactory();
    }

    /**
     * Returns the argument itself, so NetworkRequestFactoryProducer and
     * MelrerelDeviceRequestFactoryProducer resolve to the same object for one call.
     */
    @Provides
    public NetworkRequestFactoryProducer networkRequestFactoryProducer(MelrerelDeviceRequestFactoryProducer impl) {
        return impl;
    }
}
