/*
 * Fills the four @Inject fields of an InAppService from Dagger providers. Each injectMembers call
 * asks every provider once, so whether instances are shared depends on how each provider is
 * scoped.
 */
package com.melrerel.internal.inapp;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import dagger.MembersInjector;

public final class InAppService_MembersInjector implements MembersInjector<InAppService> {
  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider;

  private final Provider<EventBus> eventBusProvider;

  public InAppService_MembersInjector(Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider,
      Provider<EventBus> eventBusProvider) {
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.networkRequestProducerProvider = networkRequestProducerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Takes the providers in the same order as the constructor; nothing is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<InAppService> create(
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<NetworkRequestFactoryProducer> networkRequestProducerProvider,
      Provider<EventBus> eventBusProvider) {
    return new InAppService_MembersInjector(
        sslSocketFactoryProvider,
        networkManagerProvider,
        networkRequestProducerProvider,
        eventBusProvider);
  }

  /**
   * Fields are set in this order: SSL socket factory, network manager, request producer, event
   * bus. A provider that throws leaves every field after it unset.
   */
  @Override
  public final void injectMembers(InAppService instance) {
    injectSslSocketFactory(instance, sslSocketFactoryProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectNetworkRequestProducer(instance, networkRequestProducerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * The static setters assign package-private fields directly, so this class must stay in the same
   * package as InAppService; each can also be called alone to set one field.
   */
  public static void injectSslSocketFactory(
      InAppService instance, SSLSocketFactory sslSocketFactory) {
    instance.sslSocketFactory = sslSocketFactory;
  }

  public static void injectNetworkManager(
      InAppService instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectNetworkRequestProducer(
      InAppService instance, NetworkRequestFactoryProducer networkRequestProducer) {
    instance.networkRequestProducer = networkRequestProducer;
  }

  public static void injectEventBus(
      InAppService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
