/*
 * Hands out the application Context stored in a ContextModule on each get(), delegating to the
 * module's context method through a static helper.
 */
package com.melrerel.internal.di;

import android.content.Context;

import java.util.Objects;

import dagger.internal.Factory;

public final class ContextModule_ContextFactory implements Factory<Context> {
    private final ContextModule module;

    public ContextModule_ContextFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        return context(module);
    }

    public static ContextModule_ContextFactory create(ContextModule module) {
        return new ContextModule_ContextFactory(module);
    }

    public static Context context(ContextModule instance) {
        // A null context from the module throws a NullPointerException with this message.
        return Objects.requireNonNull(instance.context(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
