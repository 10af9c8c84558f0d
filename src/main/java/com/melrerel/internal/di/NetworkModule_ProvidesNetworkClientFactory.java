/*
 * Supplies a NetworkClient through NetworkModule.providesNetworkClient, which constructs a new
 * HttpNetworkClient on every get() call, so two calls never return the same client. A null result
 * is rejected.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.network.NetworkClient;

import java.util.Objects;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesNetworkClientFactory
    implements Factory<NetworkClient> {
  private final NetworkModule module;
  public NetworkModule_ProvidesNetworkClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkClient get() {
    // Holds no providers, because the module method needs no inputs.
    return providesNetworkClient(module);
  }

  public static NetworkModule_ProvidesNetworkClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesNetworkClientFactory(module);
  }

  public static NetworkClient providesNetworkClient(NetworkModule instance) {
    // Turns a null from the module into a NullPointerException with the @Provides message.
    return Objects.requireNonNull(instance.providesNetworkClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
