/*
 * Creates each manager lazily and caches one instance per type in static fields, so later callers
 * get the same object. Each getter locks Factory.class, builds the implementation if its field is
 * null, and then returns the field. The setters take no lock and overwrite the cached value.
 * Calling one before the first get installs a different implementation, and passing null makes the
 * next get build a fresh one. getLibraryPreferences keeps the context it is given instead of the
 * application context, and getLifecycleManager needs no context at all.
 */
package com.zenvebex.proximity.manager;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("WeakerAccess")
public final class Factory {
    public static final Factory INSTANCE = new Factory();
    /**
     * A null field means that manager has not been created yet or was cleared through its setter.
     */
    private static ConsentManager consentManager = null;
    private static PreferenceManager libraryPreferences = null;
    private static TracesManager tracesManager = null;
    private static PlacesManager placesManager = null;
    private static GeofenceManager geofenceManager = null;
    private static BeaconsManager beaconsManager = null;
    private static BeaconareaManager beaconareaManager = null;
    private static WifinetworkManager wifinetworkManager = null;
    private static AdvManager advManager = null;
    private static StorageManager storageManager = null;
    private static LifecycleManager lifecycleManager = null;

    /**
     * Private, so INSTANCE is the only object; all the other members are static.
     */
    private Factory() { }

    /**
     * Accepts null without a check, which clears the cache for that type.
     */
    public static void setAdvManager(AdvManager manager) {
        advManager = manager;
    }

    public static void setBeaconareaManager(BeaconareaManager manager) {
        beaconareaManager = manager;
    }

    public static void setBeaconsManager(BeaconsManager manager) {
        beaconsManager = manager;
    }

    public static void setConsentManager(ConsentManager manager) {
        consentManager = manager;
    }

    public static void setGeofenceManager(GeofenceManager manager) {
        geofenceManager = manager;
    }

    public static void setLibraryPreferences(PreferenceManager manager) {
        libraryPreferences = manager;
    }

    /**
     * Unlike the other setters, this one rejects null, so the lifecycle cache cannot be cleared
     * through it.
     */
    public static void setLifecycleManager(
            LifecycleManager lifecycleManager) {
        Intrinsics.checkNotNullParameter(lifecycleManager, "lifecycleManager");
        Factory.lifecycleManager = lifecycleManager;
    }

    public static void setPlacesManager(PlacesManager manager) {
        placesManager = manager;
    }

    public static void setStorageManager(StorageManager manager) {
        storageManager = manager;
    }

    public static void setTracesManager(TracesManager manager) {
        tracesManager = manager;
    }

    public static void setWifinetworkManager(WifinetworkManager manager) {
        wifinetworkManager = manager;
    }

    public static AdvManager getAdvManager(Context context) {
        // Holding the class lock makes the check and the creation one step, so two threads calling
        // at once still get a single instance; the setters do not take this lock.
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (advManager == null) {
                // The application context lives as long as the process, so the cached manager does
                // not hold on to a shorter-lived context such as an Activity.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setAdvManager(new AdvManagerImpl(applicationContext));
            }

            // This local shadows the field and reads it after any creation above.
            AdvManager advManager = Factory.advManager;
            // Throws if the field is still null, which the creation step under this lock rules
            // out.
            Intrinsics.checkNotNull(advManager);

            return advManager;
        }
    }

    public static BeaconareaManager getBeaconareaManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (beaconareaManager == null) {
                BeaconareaManagerImpl.Companion companion = BeaconareaManagerImpl.Companion;
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setBeaconareaManager(new BeaconareaManagerImpl(applicationContext));
            }

            BeaconareaManager beaconareaManager = Factory.beaconareaManager;
            Intrinsics.checkNotNull(beaconareaManager);

            return beaconareaManager;
        }
    }

    public static BeaconsManager getBeaconsManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (beaconsManager == null) {
                BeaconsManagerImpl.Companion companion = BeaconsManagerImpl.Companion;
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setBeaconsManager(new BeaconsManagerImpl(applicationContext));
            }

            BeaconsManager beaconsManager = Factory.beaconsManager;
            Intrinsics.checkNotNull(beaconsManager);

            return beaconsManager;
        }
    }

    /**
     * Follows the same lock, create-if-null and return steps as getAdvManager.
     */
    public static ConsentManager getConsentManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (consentManager == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setConsentManager(new ConsentManagerImpl(applicationContext));
            }

            ConsentManager consentManager = Factory.consentManager;
            Intrinsics.checkNotNull(consentManager);

            return consentManager;
        }
    }

    public static GeofenceManager getGeofenceManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (geofenceManager == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setGeofenceManager(new GeofenceManagerImpl(applicationContext));
            }

            GeofenceManager geofenceManager = Factory.geofenceManager;
            Intrinsics.checkNotNull(geofenceManager);

            return geofenceManager;
        }
    }

    public static PreferenceManager getLibraryPreferences(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (libraryPreferences == null) {
                // The context passed in is stored as is, not its application context, so the first
                // caller's context is the one the cached preferences keep.
                setLibraryPreferences(new PreferenceManagerImpl(context));
            }

            PreferenceManager preferences = libraryPreferences;
            Intrinsics.checkNotNull(preferences);

            return preferences;
        }
    }

    /**
     * No context is needed; the first call builds a LifecycleManagerImpl with no arguments.
     */
    public static LifecycleManager getLifecycleManager() {
        synchronized (Factory.class) {
            if (lifecycleManager == null) {
                // Goes through setLifecycleManager, whose null check always passes for a newly
                // created object.
                setLifecycleManager(new LifecycleManagerImpl());
            }

            LifecycleManager lifecycleManager = Factory.lifecycleManager;
            Intrinsics.checkNotNull(lifecycleManager);

            return lifecycleManager;
        }
    }

    public static PlacesManager getPlacesManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (placesManager == null) {
                PlacesManagerImpl.Companion companion = PlacesManagerImpl.Companion;
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setPlacesManager(new PlacesManagerImpl(applicationContext));
            }

            PlacesManager placesManager = Factory.placesManager;
            Intrinsics.checkNotNull(placesManager);

            return placesManager;
        }
    }

    public static StorageManager getStorageManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (storageManager == null) {
                StorageManagerImpl.Companion companion = StorageManagerImpl.Companion;
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setStorageManager(new StorageManagerImpl(applicationContext));
            }

            StorageManager storageManager = Factory.storageManager;
            Intrinsics.checkNotNull(storageManager);

            return storageManager;
        }
    }

    public static TracesManager getTracesManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (tracesManager == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setTracesManager(new TracesManagerImpl(applicationContext));
            }

            TracesManager tracesManager = Factory.tracesManager;
            Intrinsics.checkNotNull(tracesManager);

            return tracesManager;
        }
    }

    /**
     * FactoryKt.getWifinetworkManager forwards here; otherwise the same pattern as the other
     * getters.
     */
    public static WifinetworkManager getWifiManager(Context context) {
        synchronized (Factory.class) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (wifinetworkManager == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext,
                        "context.applicationContext"
                );

                setWifinetworkManager(new WifinetworkManagerImpl(applicationContext));
            }

            WifinetworkManager wifinetworkManager = Factory.wifinetworkManager;
            Intrinsics.checkNotNull(wifinetworkManager);

            return wifinetworkManager;
        }
    }
}
