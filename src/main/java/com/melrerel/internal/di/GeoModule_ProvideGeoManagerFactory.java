/*
 * Supplies a GeoManager by taking a Context from its provider on each get() and calling
 * GeoModule.provideGeoManager, which constructs a fresh GeoManager every time; a null result is
 * rejected with a NullPointerException.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.geo.GeoManager;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class GeoModule_ProvideGeoManagerFactory implements Factory<GeoManager> {
    private final GeoModule module;
    private final Provider<Context> contextProvider;

    public GeoModule_ProvideGeoManagerFactory(GeoModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final GeoManager get() {
        // No caching happens here, so any sharing of one GeoManager depends on how the component
        // scopes this binding.
        return provideGeoManager(this.module, this.contextProvider.get());
    }

    public static GeoModule_ProvideGeoManagerFactory create(GeoModule module, Provider<Context> contextProvider) {
        return new GeoModule_ProvideGeoManagerFactory(module, contextProvider);
    }

    public static GeoManager provideGeoManager(GeoModule instance, Context context) {
        return Objects.requireNonNull(instance.provideGeoManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
