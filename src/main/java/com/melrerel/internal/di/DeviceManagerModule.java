/*
 * Supplies device-side bindings: the DeviceManager, the registration processor, a request factory
 * producer built from configuration and device id, and two persistence-backed snapshots of the
 * same type told apart by @Named qualifiers. Each method builds a new object per call; the shown
 * component wraps each in DoubleCheck, so one instance per component.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

import dagger.Provides;
import javax.inject.Named;

public class DeviceManagerModule {
    @Provides
    public DeviceManager providesDeviceManager(Context context,
                                               EventBus eventBus,
                                               RegistrationProcessor registrationProcessor,
                                               @Named("DeviceCommandStore") DevicePersistentSnapshot devicePersistentSnapshot,
                                               ServerProxyDeviceCommandStore serverProxyDeviceCommandStore) {
        return new DeviceManager(context, eventBus, registrationProcessor, devicePersistentSnapshot, serverProxyDeviceCommandStore);
    }

    /**
     * Snapshot stored under the "DeviceRealState" key. The same instance goes to DeviceManager
     * and, as deviceRealState, to the server command store.
     */
    @Named("DeviceCommandStore")
    @Provides
    DevicePersistentSnapshot providesDevicePersistentSnapshot(Persistence persistence){
        return new DevicePersistentSnapshot(persistence, "DeviceRealState");
    }

    /**
     * Takes both snapshots. The qualifiers decide which is which, since the parameter types alone
     * cannot tell them apart.
     */
    @Provides
    ServerProxyDeviceCommandStore providesServerStateCapture(Context context,
                                                             NetworkManager networkManager,
                                                             EventBus eventBus,
                                                             NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                                             Persistence persistence,
                                                             @Named("ServerProxyDeviceCommandStore") DevicePersistentSnapshot devicePersistentSnapshot,
                                                             @Named("DeviceCommandStore") DevicePersistentSnapshot deviceRealState,
                                                             SSLSocketFactory socketFactory){
        return new ServerProxyDeviceCommandStore(context, networkManager, eventBus ,networkRequestFactoryProducer, persistence, devicePersistentSnapshot, deviceRealState, socketFactory);
    }

    /**
     * Uses a different key, "ServerProxyCommandStore", so the two snapshots keep separate data in
     * the same Persistence.
     */
    @Named("ServerProxyDeviceCommandStore")
    @Provides
    DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(Persistence persistence){
        return new DevicePersistentSnapshot(persistence, "ServerProxyCommandStore");
    }


    @Provides
    public RegistrationProcessor getRegistrationProcessor(EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory socketFactory){
        return new RegistrationProcessor(eventBus, networkManager, networkRequestFactoryProducer, socketFactory);
    }

    /**
     * Reads the device id from the context on each call. Under the component's memoizing provider
     * that happens once, and the id, base URL and SDK key are fixed into the producer for its
     * lifetime.
     */
    @Provides
    public MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(Configuration configuration, Context context){
        String deviceId = DeviceIdProducer.getId(context);
        return new MelrerelDeviceRequestFactoryProducer(configuration.baseUrl, configuration.sdkKey, deviceId);
    }

}
