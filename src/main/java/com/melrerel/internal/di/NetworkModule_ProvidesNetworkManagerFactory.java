package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import o.Session;
import o.setContentTemplateId;

/**
 * Supplies NetworkManager from NetworkModule out of five dependencies.
 */
public final class NetworkModule_ProvidesNetworkManagerFactory
    implements setContentTemplateId<NetworkManager> {
  private final NetworkModule module;
  private final Session<NetworkClient> networkClientProvider;
  private final Session<EventBus> eventBusProvider;
  private final Session<Context> contextProvider;
  private final Session<NetworkConnectivityListener> networkConnectivityListenerProvider;
  private final Session<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider;
  public NetworkModule_ProvidesNetworkManagerFactory(NetworkModule module,
                                                     Session<NetworkClient> networkClientProvider,
                                                     Session<EventBus> eventBusProvider,
                                                     Session<Context> contextProvider,
                                                     Session<NetworkConnectivityListener> networkConnectivityListenerProvider,
                                                     Session<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.networkConnectivityListenerProvider = networkConnectivityListenerProvider;
    this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
  }

  @Override
  public NetworkManager get() {
    return providesNetworkManager(module, networkClientProvider.get(), eventBusProvider.get(), contextProvider.get(), networkConnectivityListenerProvider.get(), networkRequestFactoryProducerProvider.get());
  }

  /**
   * Argument order matches the constructor and the module method. Keep the positions aligned when
   * adding a dependency.
   */
  public static NetworkModule_ProvidesNetworkManagerFactory create(NetworkModule module,
      Session<NetworkClient> networkClientProvider, Session<EventBus> eventBusProvider,
      Session<Context> contextProvider,
      Session<NetworkConnectivityListener> networkConnectivityListenerProvider,
      Session<NetworkRequestFactoryProducer> networkRequestFactoryProducerProvider) {
    return new NetworkModule_ProvidesNetworkManagerFactory(module, networkClientProvider, eventBusProvider, contextProvider, networkConnectivityListenerProvider, networkRequestFactoryProducerProvider);
  }

  /**
   * The arguments are not checked; a null result throws NullPointerException.
   */
  public static NetworkManager providesNetworkManager(NetworkModule instance,
      NetworkClient networkClient, EventBus eventBus, Context context,
      NetworkConnectivityListener networkConnectivityListener,
      NetworkRequestFactoryProducer networkRequestFactoryProducer) {
    return Objects.requireNonNull(instance.providesNetworkManager(networkClient, eventBus, context, networkConnectivityListener, networkRequestFactoryProducer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
