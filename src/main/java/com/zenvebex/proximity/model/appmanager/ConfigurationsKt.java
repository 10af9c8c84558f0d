package com.zenvebex.proximity.model.appmanager;

import runtime.ParameterChecks;

public final class ConfigurationsKt {
    /**
     * Reflects only the foreground service flag of the given configurations.
     */
    public static final boolean hasForegroundService(Configurations configurations) {
        ParameterChecks.checkNotNull((Object) configurations, "<this>");
        return configurations.getForegroundService();
    }
}
