/*
 * Builds the SDK's service graph with Dagger and exposes the resulting managers. The constructor
 * assembles a DaggerServicesComponent from one module per area and injects the annotated fields of
 * this instance. ServicesModule receives the application context and the lifecycle tracker, and
 * ConfigurationModule receives the configuration. The getters return the injected instances as
 * they stand.
 */
package com.melrerel.internal.service;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.di.AnalyticsModule;
import com.melrerel.internal.di.AppConfigModule;
import com.melrerel.internal.di.ConfigurationModule;
import com.melrerel.internal.di.DaggerServicesComponent;
import com.melrerel.internal.di.DeviceManagerModule;
import com.melrerel.internal.di.InAppModule;
import com.melrerel.internal.di.NetworkModule;
import com.melrerel.internal.di.PushModule;
import com.melrerel.internal.di.ServicesModule;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTracker;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.push.PushManager;

import javax.inject.Inject;

public class MelrerelService {

    @Inject
    Analytics analytics;
    @Inject
    DeviceManager deviceManager;
    @Inject
    InAppManager inAppManager;
    @Inject
    PushManager pushManager;
    @Inject
    EventBus eventBus;
    @Inject
    AppConfigManager appConfigManager;
    @Inject
    GeoManager geoManager;
    @Inject
    SdkLifecycleManager sdkLifecycleManager;

    static final String QUERY_READY_EVENT_KEY = "MelrerelService.queryReady";

    public MelrerelService(Context ctx, Configuration configuration, ApplicationLifecycleTracker applicationLifecycleTracker) {
        // ServicesModule gets the application context rather than ctx itself, so the graph is tied
        // to a context that lives as long as the process.
        DaggerServicesComponent.builder().servicesModule(new ServicesModule(ctx.getApplicationContext(), applicationLifecycleTracker))
                .inAppModule(new InAppModule())
                .pushModule(new PushModule())
                .deviceManagerModule(new DeviceManagerModule())
                .networkModule(new NetworkModule())
                .appConfigModule(new AppConfigModule())
                .configurationModule(new ConfigurationModule(configuration))
                .analyticsModule(new AnalyticsModule())
                .build().inject(this);

    }

    public boolean isInitialized() {
        // Readiness comes from the DeviceManager; the null check guards the field before it is
        // dereferenced.
        return deviceManager != null && deviceManager.isInitialized();
    }

    public Analytics getAnalytics() { return analytics; }

    public DeviceManager getDeviceManager() { return deviceManager; }

    public InAppManager getInAppManager() { return inAppManager; }

    public PushManager getPushManager() { return pushManager; }

    public EventBus getEventBus() { return eventBus; }

    public AppConfigManager getAppConfigManager() { return appConfigManager; }

    public GeoManager getGeoManager() { return geoManager; }
}
