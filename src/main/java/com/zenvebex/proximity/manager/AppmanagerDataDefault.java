package com.zenvebex.proximity.manager;

import com.zenvebex.proximity.model.appmanager.AppmanagerData;

import o.Function0;
import o.LambdaBase;

/**
 * Default factory for appmanagerData, called through Function0.
 */
final class AppmanagerDataDefault extends LambdaBase implements Function0 {
    public static final AppmanagerDataDefault instance = new AppmanagerDataDefault();

    @Override
    public Object invoke() {
        return this.createDefault();
    }

    public AppmanagerData createDefault() {
        // Returns a new instance on every call, so callers never share one default object.
        return new AppmanagerData(null, null, 3, null);
    }

    AppmanagerDataDefault() {
        super(0);
    }
}
