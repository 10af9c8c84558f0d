/*
 * Builds SdkLifecycleManager objects by pulling an event bus, update decision engine and
 * persistence from their providers on each get() and passing them to
 * ContextModule.providesSdkLifecycleManager. The static create builds the factory, and the static
 * helper can be called directly with resolved dependencies. Whether the lifecycle manager shares
 * an event bus with other objects depends entirely on the event bus provider given here.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextModule_ProvidesSdkLifecycleManagerFactory implements Factory<SdkLifecycleManager> {
    private final ContextModule module;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<UpdatesDecisionEngine> updateDecisionEngineProvider;

    private final Provider<Persistence> persistenceProvider;

    public ContextModule_ProvidesSdkLifecycleManagerFactory(ContextModule module, Provider<EventBus> eventBusProvider, Provider<UpdatesDecisionEngine> updateDecisionEngineProvider, Provider<Persistence> persistenceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.updateDecisionEngineProvider = updateDecisionEngineProvider;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public final SdkLifecycleManager get() {
        // The three providers are read in this order. If one throws, the later ones are never
        // called and no manager is built.
        return providesSdkLifecycleManager(module, eventBusProvider.get(), updateDecisionEngineProvider.get(), persistenceProvider.get());
    }

    public static ContextModule_ProvidesSdkLifecycleManagerFactory create(ContextModule module, Provider<EventBus> eventBusProvider, Provider<UpdatesDecisionEngine> updateDecisionEngineProvider, Provider<Persistence> persistenceProvider) {
        return new ContextModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
    }

    public static SdkLifecycleManager providesSdkLifecycleManager(ContextModule instance, EventBus eventBus, UpdatesDecisionEngine updateDecisionEngine, Persistence persistence) {
        // A null from the module surfaces as a NullPointerException with this message.
        return Objects.requireNonNull(instance.providesSdkLifecycleManager(eventBus, updateDecisionEngine, persistence), "Cannot return null from a non-@Nullable @Provides method");
    }
}
