/*
 * Supplies a NetworkConnectivityListener by resolving a Context and an EventBus on each get() and
 * passing them to NetworkModule.providesNetworkConnectivityListener. That method constructs a new
 * listener per call, so repeated get() calls yield distinct listeners. The static helper rejects a
 * null result.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkConnectivityListener;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NetworkModule_ProvidesNetworkConnectivityListenerFactory
    implements Factory<NetworkConnectivityListener> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> eventBusProvider;
  /**
   * Only stores the module and the two providers. Nothing is resolved at construction time.
   */
  public NetworkModule_ProvidesNetworkConnectivityListenerFactory(NetworkModule module,
                                                                  Provider<Context> contextProvider,
                                                                  Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NetworkConnectivityListener get() {
    // Context is resolved before EventBus, matching the module method's parameter order. If the
    // context provider throws, the event bus is never requested.
    return providesNetworkConnectivityListener(module, contextProvider.get(), eventBusProvider.get());
  }

  public static NetworkModule_ProvidesNetworkConnectivityListenerFactory create(
      NetworkModule module, Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider) {
    return new NetworkModule_ProvidesNetworkConnectivityListenerFactory(module, contextProvider, eventBusProvider);
  }

  /**
   * Can be called with values the caller already has. It applies the same null check as get().
   */
  public static NetworkConnectivityListener providesNetworkConnectivityListener(
      NetworkModule instance, Context context, EventBus eventBus) {
    return Objects.requireNonNull(instance.providesNetworkConnectivityListener(context, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
