/*
 * Builds a NetworkManager by passing five provided dependencies to
 * NetworkModule.providesNetworkManager. Construction only stores the module and the providers.
 * Each get() resolves the client, event bus, context, connectivity listener and request factory
 * producer in that order, then the static helper forwards them to the module and rejects a null
 * result. The module builds a new NetworkManagerImpl on every call, so repeated get() calls return
 * distinct managers.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NetworkModule_ProvidesNetworkManagerFactory
    implements Factory<NetworkManager> {
  /**
   * Module whose providesNetworkManager method creates the NetworkManagerImpl.
   */
  private final NetworkModule module;
  private final Provider<NetworkClient> networkClientProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Context> contextProvider;
  /**
   * The NetworkModule binding for this type creates a new NetworkConnectivityListener on every
   * call. A manager only shares a listener with other consumers if this provider returns a shared
   * one.
   */
  private final Provider<NetworkConnectivityListener> networkConnectivityListenerProvider;
  /**
   * When this type is bound by NetworkModule.networkRequestFactoryProducer, the provider yields
   * the MelrerelDeviceRequestFactoryProducer object itself.
   */
  private final Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider;
  /**
   * Stores the references without checking them. A null provider causes a NullPointerException
   * only when get() runs.
   */
  public NetworkModule_ProvidesNetworkManagerFactory(NetworkModule module,
                                                     Provider<NetworkClient> networkClientProvider,
                                                     Provider<EventBus> eventBusProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<NetworkConnectivityListener> networkConnectivityListenerProvider,
                                                     Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.networkConnectivityListenerProvider = networkConnectivityListenerProvider;
    this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
  }

  @Override
  public NetworkManager get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, network
    // client first and request factory producer last. An exception from one provider stops the
    // later ones, and no manager is returned.
    return providesNetworkManager(module, networkClientProvider.get(), eventBusProvider.get(), contextProvider.get(), networkConnectivityListenerProvider.get(), networkRequestFactoryProducerProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same parameter order.
   */
  public static NetworkModule_ProvidesNetworkManagerFactory create(NetworkModule module,
      Provider<NetworkClient> networkClientProvider, Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<NetworkConnectivityListener> networkConnectivityListenerProvider,
      Provider<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider) {
    return new NetworkModule_ProvidesNetworkManagerFactory(module, networkClientProvider, eventBusProvider, contextProvider, networkConnectivityListenerProvider, networkRequestFactoryProducerProvider);
  }

  /**
   * Accepts dependencies that are already resolved, so a manager can be built directly without
   * Provider wrappers.
   */
  public static NetworkManager providesNetworkManager(NetworkModule instance,
      NetworkClient networkClient, EventBus eventBus, Context context,
      NetworkConnectivityListener networkConnectivityListener,
      NetworkRequestFactoryProducer networkRequestFactoryProducer) {
    // A null return from the module becomes a NullPointerException carrying the @Provides message.
    // A caller of get() therefore always receives a manager or an exception.
    return Objects.requireNonNull(instance.providesNetworkManager(networkClient, eventBus, context, networkConnectivityListener, networkRequestFactoryProducer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
