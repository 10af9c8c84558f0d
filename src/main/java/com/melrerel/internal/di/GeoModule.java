/*
 * Declares a provider method that builds a new GeoManager from the Context each time it is called.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.geo.GeoManager;

import dagger.Provides;

public class GeoModule {
    @Provides
    public GeoManager provideGeoManager(Context context){
        return new GeoManager(context);
    }
}
