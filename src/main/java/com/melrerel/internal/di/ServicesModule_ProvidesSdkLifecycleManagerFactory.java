/*
 * Adapts ServicesModule.providesSdkLifecycleManager to Dagger's Factory interface. The factory
 * keeps the module and providers for EventBus, UpdatesDecisionEngine and Persistence. get()
 * resolves all three and passes them to the static method, where the module combines them with its
 * own lifecycle tracker into an SdkLifecycleManager.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServicesModule_ProvidesSdkLifecycleManagerFactory implements Factory<SdkLifecycleManager> {
  private final ServicesModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UpdatesDecisionEngine> updateDecisionEngineProvider;

  private final Provider<Persistence> persistenceProvider;

  public ServicesModule_ProvidesSdkLifecycleManagerFactory(ServicesModule module,
      Provider<EventBus> eventBusProvider,
      Provider<UpdatesDecisionEngine> updateDecisionEngineProvider,
      Provider<Persistence> persistenceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.updateDecisionEngineProvider = updateDecisionEngineProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public SdkLifecycleManager get() {
    // Nothing is memoized here: each call resolves the three providers again, in argument order,
    // and builds a separate SdkLifecycleManager.
    return providesSdkLifecycleManager(module, eventBusProvider.get(), updateDecisionEngineProvider.get(), persistenceProvider.get());
  }

  public static ServicesModule_ProvidesSdkLifecycleManagerFactory create(ServicesModule module,
      Provider<EventBus> eventBusProvider,
      Provider<UpdatesDecisionEngine> updateDecisionEngineProvider,
      Provider<Persistence> persistenceProvider) {
    return new ServicesModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
  }

  /**
   * The parameters are passed to the module method in the same order. A null return throws
   * NullPointerException with the message below, so a missing manager surfaces at construction
   * time rather than at first use.
   */
  public static SdkLifecycleManager providesSdkLifecycleManager(ServicesModule module,
      EventBus eventBus, UpdatesDecisionEngine updateEngine, Persistence persistence) {
    return Objects.requireNonNull(module.providesSdkLifecycleManager(eventBus, updateEngine, persistence), "Cannot return null from a non-@Nullable @Provides method");
  }
}
