package com.zenvebex.proximity.manager;

import com.zenvebex.proximity.model.proximity.ProximityData;

import o.Function0;
import o.LambdaBase;

/**
 * Default factory for proximityData, called through Function0.
 */
final class ProximityDataDefault extends LambdaBase implements Function0 {
    public static final ProximityDataDefault instance = new ProximityDataDefault();

    @Override
    public Object invoke() {
        return this.createDefault();
    }

    public ProximityData createDefault() {
        // Returns a new instance on every call, so callers never share one default object.
        return new ProximityData(null, null, null, null, null, null, null, 127, null);
    }

    ProximityDataDefault() {
        super(0);
    }
}
