/*
 * Supplies an SSLSocketFactory through NetworkModule.provideSocketFactory, which creates a new
 * TLSSocketFactory on every get() call. A null result is rejected, so callers always receive an
 * instance.
 */
package com.melrerel.internal.di;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import dagger.internal.Factory;

public final class NetworkModule_ProvideSocketFactoryFactory
    implements Factory<SSLSocketFactory> {
  private final NetworkModule module;
  public NetworkModule_ProvideSocketFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SSLSocketFactory get() {
    // Takes no providers, because the module method has no parameters.
    return provideSocketFactory(module);
  }

  public static NetworkModule_ProvideSocketFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideSocketFactoryFactory(module);
  }

  public static SSLSocketFactory provideSocketFactory(NetworkModule instance) {
    // A null result from the module becomes a NullPointerException instead of being returned.
    return Objects.requireNonNull(instance.provideSocketFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
