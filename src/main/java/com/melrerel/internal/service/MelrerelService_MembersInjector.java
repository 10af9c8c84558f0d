/*
 * Injects eight dependencies into an existing MelrerelService by assigning its fields, since the
 * same package allows the writes. Each Provider is held from construction. injectMembers pulls one
 * instance from each Provider and passes it to a matching static setter that writes one field. The
 * setters can also be called alone to set a single field. The Providers are asked in a fixed
 * order, event bus first and in-app manager last, so any side effects of building those objects
 * follow that order.
 */
package com.melrerel.internal.service;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.push.PushManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the eight manager fields of an MelrerelService that is already built, rather than passing
 * them to its constructor.
 */
public final class MelrerelService_MembersInjector implements MembersInjector<MelrerelService> {
    /**
     * Each provider field is final and set once by the constructor; whether get() hands back a
     * shared or a fresh instance depends on the Provider passed in.
     */
    private final Provider<Analytics> analyticsProvider;

    private final Provider<AppConfigManager> appConfigManagerProvider;

    private final Provider<DeviceManager> deviceManagerProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<GeoManager> geoManagerProvider;

    private final Provider<InAppManager> inAppManagerProvider;

    private final Provider<PushManager> pushManagerProvider;

    private final Provider<SdkLifecycleManager> sdkLifecycleManagerProvider;

    /**
     * The parameter order runs from event bus to in-app manager, the same order injectMembers
     * uses, not the order the fields are declared in; each Provider is stored as given, with no
     * null check.
     */
    public MelrerelService_MembersInjector(Provider<EventBus> provider, Provider<DeviceManager> provider2, Provider<SdkLifecycleManager> provider3, Provider<Analytics> provider4, Provider<AppConfigManager> provider5, Provider<PushManager> provider6, Provider<GeoManager> provider7, Provider<InAppManager> provider8) {
        this.eventBusProvider = provider;
        this.deviceManagerProvider = provider2;
        this.sdkLifecycleManagerProvider = provider3;
        this.analyticsProvider = provider4;
        this.appConfigManagerProvider = provider5;
        this.pushManagerProvider = provider6;
        this.geoManagerProvider = provider7;
        this.inAppManagerProvider = provider8;
    }

    /**
     * Only calls the constructor, keeping the same parameter order.
     */
    public static MembersInjector<MelrerelService> create(Provider<EventBus> provider, Provider<DeviceManager> provider2, Provider<SdkLifecycleManager> provider3, Provider<Analytics> provider4, Provider<AppConfigManager> provider5, Provider<PushManager> provider6, Provider<GeoManager> provider7, Provider<InAppManager> provider8) {
        return new MelrerelService_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Calls get() on every Provider on each call, so injecting the same service twice overwrites
     * all eight fields with what the Providers return then. If any get() throws, the sequence
     * stops, leaving earlier fields set and later ones unchanged.
     */
    public final void injectMembers(MelrerelService melrerelService) {
        injectEventBus(melrerelService, this.eventBusProvider.get());
        injectDeviceManager(melrerelService, this.deviceManagerProvider.get());
        injectSdkLifecycleManager(melrerelService, this.sdkLifecycleManagerProvider.get());
        injectAnalytics(melrerelService, this.analyticsProvider.get());
        injectAppConfigManager(melrerelService, this.appConfigManagerProvider.get());
        injectPushManager(melrerelService, this.pushManagerProvider.get());
        injectGeoManager(melrerelService, this.geoManagerProvider.get());
        injectInAppManager(melrerelService, this.inAppManagerProvider.get());
    }

    /**
     * Writes the field with no null check, so a null argument leaves the field null; the other
     * seven setters below follow the same pattern.
     */
    public static void injectEventBus(MelrerelService melrerelService, EventBus eventBus) {
        melrerelService.eventBus = eventBus;
    }

    public static void injectDeviceManager(MelrerelService melrerelService, DeviceManager deviceManager) {
        melrerelService.deviceManager = deviceManager;
    }

    public static void injectSdkLifecycleManager(MelrerelService melrerelService, SdkLifecycleManager sdkLifecycleManager) {
        melrerelService.sdkLifecycleManager = sdkLifecycleManager;
    }

    public static void injectAnalytics(MelrerelService melrerelService, Analytics analytics) {
        melrerelService.analytics = analytics;
    }

    public static void injectAppConfigManager(MelrerelService melrerelService, AppConfigManager appConfigManager) {
        melrerelService.appConfigManager = appConfigManager;
    }

    public static void injectPushManager(MelrerelService melrerelService, PushManager pushManager) {
        melrerelService.pushManager = pushManager;
    }

    public static void injectGeoManager(MelrerelService melrerelService, GeoManager geoManager) {
        melrerelService.geoManager = geoManager;
    }

    public static void injectInAppManager(MelrerelService melrerelService, InAppManager inAppManager) {
        // This is the last field injectMembers sets, so once this returns the service holds all
        // eight dependencies from this injector.
        melrerelService.inAppManager = inAppManager;
    }
}
