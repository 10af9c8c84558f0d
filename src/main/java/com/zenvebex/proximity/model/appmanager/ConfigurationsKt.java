/*
 * Exposes the configuration's foreground-service flag as an extension-style check, returning
 * getForegroundService unchanged.
 */
package com.zenvebex.proximity.model.appmanager;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationsKt {
    public static final boolean hasForegroundService(Configurations configurations) {
        Intrinsics.checkNotNull((Object) configurations, "<this>");
        return configurations.getForegroundService();
    }
}
