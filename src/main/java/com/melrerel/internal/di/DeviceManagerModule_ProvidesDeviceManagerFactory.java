package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;

import java.util.Objects;

import o.Session;
import o.setContentTemplateId;

/**
 * Builds the DeviceManager from a Context, EventBus, RegistrationProcessor,
 * DevicePersistentSnapshot and ServerProxyDeviceCommandStore.
 */
public final class DeviceManagerModule_ProvidesDeviceManagerFactory implements setContentTemplateId<DeviceManager> {
    private final DeviceManagerModule module;
    private final Session<Context> contextProvider;
    private final Session<EventBus> eventBusProvider;
    private final Session<RegistrationProcessor> registrationProcessorProvider;
    /**
     * Two factories produce DevicePersistentSnapshot, so any source of that type fits this field.
     * The compiler cannot tell whether the intended one was passed.
     */
    private final Session<DevicePersistentSnapshot> deviceCaptureProvider;
    private final Session<ServerProxyDeviceCommandStore> serverProxyDeviceCommandStoreProvider;

    public DeviceManagerModule_ProvidesDeviceManagerFactory(DeviceManagerModule module, Session<Context> contextProvider, Session<EventBus> eventBusProvider, Session<RegistrationProcessor> registrationProcessorProvider, Session<DevicePersistentSnapshot> deviceCaptureProvider, Session<ServerProxyDeviceCommandStore> serverProxyDeviceCommandStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.registrationProcessorProvider = registrationProcessorProvider;
        this.deviceCaptureProvider = deviceCaptureProvider;
        this.serverProxyDeviceCommandStoreProvider = serverProxyDeviceCommandStoreProvider;
    }

    @Override
    public final DeviceManager get() {
        // Every call reads all five Sessions in the order listed and calls the module again. The
        // DeviceManager is therefore built anew per call unless the module itself hands back a
        // kept one.
        return providesDeviceManager(this.module, this.contextProvider.get(), this.eventBusProvider.get(), this.registrationProcessorProvider.get(), this.deviceCaptureProvider.get(), this.serverProxyDeviceCommandStoreProvider.get());
    }

    public static DeviceManagerModule_ProvidesDeviceManagerFactory create(DeviceManagerModule module, Session<Context> contextProvider, Session<EventBus> eventBusProvider, Session<RegistrationProcessor> registrationProcessorProvider, Session<DevicePersistentSnapshot> deviceCaptureProvider, Session<ServerProxyDeviceCommandStore> serverProxyDeviceCommandStoreProvider) {
        return new DeviceManagerModule_ProvidesDeviceManagerFactory(module, contextProvider, eventBusProvider, registrationProcessorProvider, deviceCaptureProvider, serverProxyDeviceCommandStoreProvider);
    }

    /**
     * A null from the module becomes a NullPointerException carrying the message below.
     */
    public static DeviceManager providesDeviceManager(DeviceManagerModule instance, Context context, EventBus eventBus, RegistrationProcessor registrationProcessor, DevicePersistentSnapshot deviceCapture, ServerProxyDeviceCommandStore commandStore) {
        return Objects.requireNonNull(instance.providesDeviceManager(context, eventBus, registrationProcessor, deviceCapture, commandStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
