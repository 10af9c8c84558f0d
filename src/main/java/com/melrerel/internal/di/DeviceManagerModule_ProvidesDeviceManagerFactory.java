/*
 * Builds a DeviceManager by taking a Context, an EventBus, a RegistrationProcessor, a
 * DevicePersistentSnapshot and a ServerProxyDeviceCommandStore from providers and passing them to
 * DeviceManagerModule.providesDeviceManager. The RegistrationProcessor and the command store match
 * the result types of the GetRegistrationProcessor and ProvidesServerStateCapture factories in
 * this package. Resolution happens only when get() runs, and every call goes back to the module.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DeviceManagerModule_ProvidesDeviceManagerFactory implements Factory<DeviceManager> {
    private final DeviceManagerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<RegistrationProcessor> registrationProcessorProvider;
    /**
     * Both snapshot factories in this package produce this same type, so which snapshot arrives
     * depends only on the provider the component passes in this position.
     */
    private final Provider<DevicePersistentSnapshot> deviceCaptureProvider;
    private final Provider<ServerProxyDeviceCommandStore> serverProxyDeviceCommandStoreProvider;

    public DeviceManagerModule_ProvidesDeviceManagerFactory(DeviceManagerModule module, Provider<Context> contextProvider, Provider<EventBus> eventBusProvider, Provider<RegistrationProcessor> registrationProcessorProvider, Provider<DevicePersistentSnapshot> deviceCaptureProvider, Provider<ServerProxyDeviceCommandStore> serverProxyDeviceCommandStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.registrationProcessorProvider = registrationProcessorProvider;
        this.deviceCaptureProvider = deviceCaptureProvider;
        this.serverProxyDeviceCommandStoreProvider = serverProxyDeviceCommandStoreProvider;
    }

    @Override
    public final DeviceManager get() {
        // All five dependencies are obtained in parameter order before the module method runs; a
        // provider that throws stops construction before the module is called.
        return providesDeviceManager(this.module, this.contextProvider.get(), this.eventBusProvider.get(), this.registrationProcessorProvider.get(), this.deviceCaptureProvider.get(), this.serverProxyDeviceCommandStoreProvider.get());
    }

    /**
     * Forwards to the constructor; because every provider parameter has a different type, a
     * mismatch in order fails to compile.
     */
    public static DeviceManagerModule_ProvidesDeviceManagerFactory create(DeviceManagerModule module, Provider<Context> contextProvider, Provider<EventBus> eventBusProvider, Provider<RegistrationProcessor> registrationProcessorProvider, Provider<DevicePersistentSnapshot> deviceCaptureProvider, Provider<ServerProxyDeviceCommandStore> serverProxyDeviceCommandStoreProvider) {
        return new DeviceManagerModule_ProvidesDeviceManagerFactory(module, contextProvider, eventBusProvider, registrationProcessorProvider, deviceCaptureProvider, serverProxyDeviceCommandStoreProvider);
    }

    public static DeviceManager providesDeviceManager(DeviceManagerModule instance, Context context, EventBus eventBus, RegistrationProcessor registrationProcessor, DevicePersistentSnapshot deviceCapture, ServerProxyDeviceCommandStore commandStore) {
        // A null DeviceManager from the module becomes a NullPointerException with this message.
        return Objects.requireNonNull(instance.providesDeviceManager(context, eventBus, registrationProcessor, deviceCapture, commandStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
