/*
 * Supplies EventBus instances from ContextModule. The module builds a new SimpleEventBus per call,
 * so every get() on this factory yields a separate bus unless the caller caches it.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;

import java.util.Objects;

import dagger.internal.Factory;

public final class ContextModule_ProvidesEventBusFactory implements Factory<EventBus> {
    private final ContextModule module;

    public ContextModule_ProvidesEventBusFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public final EventBus get() {
        return providesEventBus(module);
    }

    public static ContextModule_ProvidesEventBusFactory create(ContextModule module) {
        return new ContextModule_ProvidesEventBusFactory(module);
    }

    public static EventBus providesEventBus(ContextModule instance) {
        // A null result is turned into a NullPointerException with this message.
        return Objects.requireNonNull(instance.providesEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
