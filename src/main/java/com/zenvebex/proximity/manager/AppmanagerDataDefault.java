/*
 * A Kotlin no-argument function object that builds a fresh, empty AppmanagerData on each call.
 * StorageManagerImpl passes its shared instance as the default factory for the appmanagerData
 * delegate.
 */
package com.zenvebex.proximity.manager;

import com.zenvebex.proximity.model.appmanager.AppmanagerData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppmanagerDataDefault extends Lambda implements Function0 {
    public static final AppmanagerDataDefault instance = new AppmanagerDataDefault();

    @Override
    public Object invoke() {
        // Each call returns a new object, so callers never share one default instance.
        return this.createDefault();
    }

    public AppmanagerData createDefault() {
        return new AppmanagerData();
    }

    AppmanagerDataDefault() {
        super(0);
    }
}
