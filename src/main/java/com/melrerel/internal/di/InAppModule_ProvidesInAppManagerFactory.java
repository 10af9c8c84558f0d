/*
 * Builds an InAppManager by handing seven dependencies, each drawn from an injected Provider, to
 * InAppModule.providesInAppManager. The constructor and the static create method only store the
 * module and the providers, and nothing is resolved until get() runs. Each get() call asks every
 * provider for a value and passes the values to the static providesInAppManager helper. That
 * helper forwards them to the module and throws if the module returns null. The helper can also be
 * called directly with values the caller already has, with no Provider wrappers.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.StatisticsEventService;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class InAppModule_ProvidesInAppManagerFactory
    implements Factory<InAppManager> {
  /**
   * Module whose providesInAppManager method does the actual construction. It is set once in the
   * constructor and never replaced.
   */
  private final InAppModule module;
  /**
   * Providers are stored instead of their values, so each get() asks them again. Whether get()
   * then receives new or shared objects depends on the providers themselves.
   */
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DeviceInfoDMCService> deviceInfoDMCServiceProvider;
  private final Provider<InAppEventService> inAppEventServiceProvider;
  private final Provider<InAppInboxEventService> inAppInboxEventServiceProvider;
  private final Provider<StatisticsEventService> statisticsEventServiceProvider;
  private final Provider<NativeInAppEventService> nativeInAppEventServiceProvider;
  /**
   * Stores the arguments without checking them. A null provider only shows up later, as a
   * NullPointerException when get() calls it.
   */
  public InAppModule_ProvidesInAppManagerFactory(InAppModule module,
                                                 Provider<EventBus> eventBusProvider,
                                                 Provider<Context> contextProvider,
                                                 Provider<DeviceInfoDMCService> deviceInfoDMCServiceProvider,
                                                 Provider<InAppEventService> inAppEventServiceProvider,
                                                 Provider<InAppInboxEventService> inAppInboxEventServiceProvider,
                                                 Provider<StatisticsEventService> statisticsEventServiceProvider,
                                                 Provider<NativeInAppEventService> nativeInAppEventServiceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.deviceInfoDMCServiceProvider = deviceInfoDMCServiceProvider;
    this.inAppEventServiceProvider = inAppEventServiceProvider;
    this.inAppInboxEventServiceProvider = inAppInboxEventServiceProvider;
    this.statisticsEventServiceProvider = statisticsEventServiceProvider;
    this.nativeInAppEventServiceProvider = nativeInAppEventServiceProvider;
  }

  @Override
  public InAppManager get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order, event
    // bus first and native in-app service last. If one throws, the later providers are not called
    // and no manager is built.
    return providesInAppManager(module, eventBusProvider.get(), contextProvider.get(), deviceInfoDMCServiceProvider.get(), inAppEventServiceProvider.get(), inAppInboxEventServiceProvider.get(), statisticsEventServiceProvider.get(), nativeInAppEventServiceProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same argument order. It adds no checks and no
   * caching.
   */
  public static InAppModule_ProvidesInAppManagerFactory create(InAppModule module,
                                                               Provider<EventBus> eventBusProvider,
                                                               Provider<Context> contextProvider,
                                                               Provider<DeviceInfoDMCService> deviceInfoDMCServiceProvider,
                                                               Provider<InAppEventService> inAppEventServiceProvider,
                                                               Provider<InAppInboxEventService> inAppInboxEventServiceProvider,
                                                               Provider<StatisticsEventService> statisticsEventServiceProvider,
                                                               Provider<NativeInAppEventService> nativeInAppEventServiceProvider) {
    return new InAppModule_ProvidesInAppManagerFactory(module, eventBusProvider, contextProvider, deviceInfoDMCServiceProvider, inAppEventServiceProvider, inAppInboxEventServiceProvider, statisticsEventServiceProvider, nativeInAppEventServiceProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers holding the instances can build a
   * manager without wrapping them in Providers.
   */
  public static InAppManager providesInAppManager(InAppModule instance, EventBus eventBus,
      Context context, DeviceInfoDMCService deviceInfoDMCService,
      InAppEventService inAppEventService, InAppInboxEventService inAppInboxEventService,
      StatisticsEventService statisticsEventService,
      NativeInAppEventService nativeInAppEventService) {
    // Objects.requireNonNull throws a NullPointerException with the given message when the module
    // returns null, so neither this method nor get() ever returns null.
    return Objects.requireNonNull(instance.providesInAppManager(eventBus, context, deviceInfoDMCService, inAppEventService, inAppInboxEventService, statisticsEventService, nativeInAppEventService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
