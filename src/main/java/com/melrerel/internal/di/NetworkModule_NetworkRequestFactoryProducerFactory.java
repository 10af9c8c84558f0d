package com.melrerel.internal.di;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.util.Objects;

import o.Session;
import o.setContentTemplateId;

/**
 * Exposes MelrerelDeviceRequestFactoryProducer as NetworkRequestFactoryProducer through
 * NetworkModule.
 */
public final class NetworkModule_NetworkRequestFactoryProducerFactory
    implements setContentTemplateId<NetworkRequestFactoryProducer> {
  private final NetworkModule module;
  private final Session<MelrerelDeviceRequestFactoryProducer> implProvider;
  public NetworkModule_NetworkRequestFactoryProducerFactory(NetworkModule module,
                                                            Session<MelrerelDeviceRequestFactoryProducer> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public NetworkRequestFactoryProducer get() {
    return networkRequestFactoryProducer(module, implProvider.get());
  }

  public static NetworkModule_NetworkRequestFactoryProducerFactory create(NetworkModule module,
      Session<MelrerelDeviceRequestFactoryProducer> implProvider) {
    return new NetworkModule_NetworkRequestFactoryProducerFactory(module, implProvider);
  }

  /**
   * A null impl comes back unchanged from the module and is rejected here with
   * NullPointerException.
   */
  public static NetworkRequestFactoryProducer networkRequestFactoryProducer(
      NetworkModule instance, MelrerelDeviceRequestFactoryProducer impl) {
    return Objects.requireNonNull(instance.networkRequestFactoryProducer(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
