/*
 * Sets the four @Inject fields of DeviceInfoDMCService from Dagger providers. create only wraps
 * the providers. injectMembers calls each provider's get once per call, in the order SSL socket
 * factory, network manager, request factory producer, event bus, and hands each value to a static
 * setter. The setters assign the package-private fields directly, which needs this class in the
 * same package, and each can be called alone to set one field without providers.
 */
package com.melrerel.internal.inapp;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import dagger.MembersInjector;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

public final class DeviceInfoDMCService_MembersInjector implements MembersInjector<DeviceInfoDMCService> {
  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider;

  private final Provider<EventBus> eventBusProvider;

  public DeviceInfoDMCService_MembersInjector(Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider,
      Provider<EventBus> eventBusProvider) {
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.networkRequestProducerProvider = networkRequestProducerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DeviceInfoDMCService> create(
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider,
      Provider<EventBus> eventBusProvider) {
    return new DeviceInfoDMCService_MembersInjector(
        sslSocketFactoryProvider,
        networkManagerProvider,
        networkRequestProducerProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(DeviceInfoDMCService instance) {
    // Each injection asks the providers again, so whether instances share collaborators depends on
    // how the providers are scoped.
    injectSslSocketFactory(instance, sslSocketFactoryProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectNetworkRequestProducer(instance, networkRequestProducerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectSslSocketFactory(
      DeviceInfoDMCService instance, SSLSocketFactory sslSocketFactory) {
    instance.sslSocketFactory = sslSocketFactory;
  }

  public static void injectNetworkManager(
      DeviceInfoDMCService instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectNetworkRequestProducer(
      DeviceInfoDMCService instance, NetworkRequestFactoryProducer networkRequestProducer) {
    instance.networkRequestProducer = networkRequestProducer;
  }

  /**
   * Plain field assignment; nothing is validated here.
   */
  public static void injectEventBus(DeviceInfoDMCService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
