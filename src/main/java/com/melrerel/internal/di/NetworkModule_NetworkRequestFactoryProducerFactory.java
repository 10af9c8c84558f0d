/*
 * Resolves NetworkRequestFactoryProducer on each get() by taking a
 * MelrerelDeviceRequestFactoryProducer from its provider and passing it through
 * NetworkModule.networkRequestFactoryProducer, which returns that same object. The static helper
 * then rejects a null result.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Exposes MelrerelDeviceRequestFactoryProducer as NetworkRequestFactoryProducer through
 * NetworkModule.
 */
public final class NetworkModule_NetworkRequestFactoryProducerFactory
    implements Factory<NetworkRequestFactoryProducer> {
  private final NetworkModule module;
  /**
   * The only dependency. Its value becomes the returned producer without any wrapping.
   */
  private final Provider<MelrerelDeviceRequestFactoryProducer> implProvider;
  public NetworkModule_NetworkRequestFactoryProducerFactory(NetworkModule module,
                                                            Provider<MelrerelDeviceRequestFactoryProducer> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public NetworkRequestFactoryProducer get() {
    // Makes one implProvider.get() call per request. The value comes back unchanged, so its
    // lifetime is whatever the provider gives it.
    return networkRequestFactoryProducer(module, implProvider.get());
  }

  public static NetworkModule_NetworkRequestFactoryProducerFactory create(NetworkModule module,
      Provider<MelrerelDeviceRequestFactoryProducer> implProvider) {
    return new NetworkModule_NetworkRequestFactoryProducerFactory(module, implProvider);
  }

  public static NetworkRequestFactoryProducer networkRequestFactoryProducer(
      NetworkModule instance, MelrerelDeviceRequestFactoryProducer impl) {
    // The module returns its argument, so this check fails only when the provider itself supplied
    // null. The NullPointerException then carries the @Provides message.
    return Objects.requireNonNull(instance.networkRequestFactoryProducer(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
