/*
 * Exposes each Factory getter as a static function that takes a Context, with the "<this>" label
 * in each null check naming that Context as the receiver. Each function checks the context for
 * null and then forwards to the matching Factory getter. All of them therefore share Factory's
 * cached instances.
 */
package com.zenvebex.proximity.manager;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

final public class FactoryKt {
    /**
     * A null context fails here with the "<this>" label, before Factory repeats its own check.
     */
    final public static AdvManager getAdvManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getAdvManager(context);
    }

    final public static BeaconareaManager getBeaconareaManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getBeaconareaManager(context);
    }

    final public static BeaconsManager getBeaconsManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getBeaconsManager(context);
    }

    final public static ConsentManager getConsentManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getConsentManager(context);
    }

    final public static GeofenceManager getGeofenceManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getGeofenceManager(context);
    }

    final public static PreferenceManager getLibraryPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getLibraryPreferences(context);
    }

    /**
     * The context is checked but not passed on, because Factory.getLifecycleManager takes none;
     * any non-null context returns the same cached instance.
     */
    final public static LifecycleManager getLifecycleManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getLifecycleManager();
    }

    final public static PlacesManager getPlacesManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getPlacesManager(context);
    }

    final public static StorageManager getStorageManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getStorageManager(context);
    }

    final public static TracesManager getTracesManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getTracesManager(context);
    }

    /**
     * Forwards to Factory.getWifiManager, the only getter here whose Factory counterpart has a
     * different name.
     */
    final public static WifinetworkManager getWifinetworkManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        return Factory.getWifiManager(context);
    }
}
