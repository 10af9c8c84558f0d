/*
 * A Kotlin no-argument function object that returns a new, empty ProximityData on each call.
 * StorageManagerImpl uses its shared instance as the default factory for proximityData.
 */
package com.zenvebex.proximity.manager;

import com.zenvebex.proximity.model.proximity.ProximityData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProximityDataDefault extends Lambda implements Function0 {
    public static final ProximityDataDefault instance = new ProximityDataDefault();

    @Override
    public Object invoke() {
        return this.createDefault();
    }

    public ProximityData createDefault() {
        return new ProximityData();
    }

    ProximityDataDefault() {
        super(0);
    }
}
