/*
 * Supplies an UpdatesDecisionEngine on each get() by calling
 * ContextModule.providesUpdatesDecisionEngine, which returns a new DailyUpdate every time. Callers
 * that need one shared engine must cache it.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

import java.util.Objects;

import dagger.internal.Factory;

public final class ContextModule_ProvidesUpdatesDecisionEngineFactory implements Factory<UpdatesDecisionEngine> {
    private final ContextModule module;

    public ContextModule_ProvidesUpdatesDecisionEngineFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public final UpdatesDecisionEngine get() {
        return providesUpdatesDecisionEngine(module);
    }

    public static ContextModule_ProvidesUpdatesDecisionEngineFactory create(ContextModule module) {
        return new ContextModule_ProvidesUpdatesDecisionEngineFactory(module);
    }

    public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ContextModule instance) {
        // Rejects a null engine from the module with a NullPointerException carrying this message.
        return Objects.requireNonNull(instance.providesUpdatesDecisionEngine(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
