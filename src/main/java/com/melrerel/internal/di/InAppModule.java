/*
 * Provides the in-app services and the request-factory producers they use. Each producer method
 * reads the device id from DeviceIdProducer and combines it with the SDK key and a URL from
 * Configuration. The services receive those producers through @Named qualifiers, and InAppManager
 * is assembled from the service instances. Every method constructs a new object per call, so any
 * sharing depends on component scoping.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.InAppService;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.StatisticsEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Named;
import dagger.Provides;

public class InAppModule {

    /**
     * Context goes first and the five services follow in this order, which must match the
     * InAppManager constructor. Four of those services need a DeviceManager, so building the
     * manager pulls in that graph as well.
     */
    @Provides
    public InAppManager providesInAppManager(EventBus eventBus, Context context, DeviceInfoDMCService deviceInfoDMCService, InAppEventService inAppEventService, InAppInboxEventService inAppInboxService, StatisticsEventService statisticsService, NativeInAppEventService nativeInAppEventService) {

        return new InAppManager(context, deviceInfoDMCService, inAppEventService, inAppInboxService, statisticsService, nativeInAppEventService);
    }

    @Provides
    public DeviceInfoDMCService provideDeviceInfoDMCService(Context context, EventBus messageBus, NetworkManager networkManager, @Named("APXNetworkRequestFactoryProducer") MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
        return new DeviceInfoDMCService(context, messageBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }

    /**
     * The qualifier keeps this binding apart from other MelrerelDeviceRequestFactoryProducer
     * bindings, such as the one DeviceManagerModule offers. The device id is read at build time,
     * so a producer keeps the id it was created with.
     */
    @Provides
    @Named("APXNetworkRequestFactoryProducer")
    public MelrerelDeviceRequestFactoryProducer apxNetworkRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new MelrerelDeviceRequestFactoryProducer(configuration.baseUrl, configuration.sdkKey, deviceId);
    }


    /**
     * InAppService is built from the DMC producer; unlike the event services, it takes no
     * DeviceManager.
     */
    @Provides
    public InAppService provideInAppService(Context context, EventBus messageBus, NetworkManager networkManager, @Named("DMCNetworkRequestFactoryProducer") DMCDeviceRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory){
        return new InAppService(context, messageBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }

    /**
     * This service, provideInAppService and provideNativeInEventAppService all ask for the DMC
     * producer. Because dmcNetworkRequestFactoryProducer constructs a new one on each call, each
     * gets its own instance unless the component scopes it.
     */
    @Provides
    public InAppEventService provideInEventAppService(Context context, DeviceManager deviceManager, EventBus messageBus, NetworkManager networkManager, @Named("DMCNetworkRequestFactoryProducer") DMCDeviceRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory){
        return new InAppEventService(context, deviceManager, messageBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }

    @Provides
    public InAppInboxEventService provideInAppInboxService(Context context, DeviceManager deviceManager, EventBus messageBus, NetworkManager networkManager, @Named("InAppInboxRequestFactoryProducer") InAppInboxRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory){
        return new InAppInboxEventService(context, deviceManager, messageBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }

    @Provides
    public StatisticsEventService provideStatisticsService(Context context, DeviceManager deviceManager, EventBus messageBus, NetworkManager networkManager, @Named("StatisticsRequestFactoryProducer") StatisticsRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory){
        return new StatisticsEventService(context, deviceManager, messageBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }

    /**
     * This is the only producer here that also receives the Context. Like the inbox and statistics
     * producers it targets cepURL, whereas the APX producer targets baseUrl.
     */
    @Provides
    @Named("DMCNetworkRequestFactoryProducer")
    public DMCDeviceRequestFactoryProducer dmcNetworkRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new DMCDeviceRequestFactoryProducer(context, configuration.cepURL, configuration.sdkKey, deviceId);
    }

    @Provides
    @Named("InAppInboxRequestFactoryProducer")
    public InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer(Configuration configuration, Context context){
        // DeviceIdProducer.getId runs once for each producer built, on every call to this method.
        String deviceId = DeviceIdProducer.getId(context);
        return new InAppInboxRequestFactoryProducer(configuration.cepURL, configuration.sdkKey, deviceId);
    }

    @Provides
    @Named("StatisticsRequestFactoryProducer")
    public StatisticsRequestFactoryProducer statisticsRequestFactoryProducer(Configuration configuration, Context context){
        String deviceId = DeviceIdProducer.getId(context);
        return new StatisticsRequestFactoryProducer(configuration.cepURL, configuration.sdkKey, deviceId);
    }

    /**
     * Matches provideInEventAppService, including the DMC producer, but builds a
     * NativeInAppEventService.
     */
    @Provides
    public NativeInAppEventService provideNativeInEventAppService(Context context, DeviceManager deviceManager, EventBus messageBus, NetworkManager networkManager, @Named("DMCNetworkRequestFactoryProducer") DMCDeviceRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory){
        return new NativeInAppEventService(context, deviceManager, messageBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }
}
