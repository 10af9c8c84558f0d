/*
 * Builds the ServerProxyDeviceCommandStore from eight dependencies taken from providers: a
 * Context, a NetworkManager, an EventBus, a NetworkRequestFactoryProducer, a Persistence, two
 * DevicePersistentSnapshot instances and an SSLSocketFactory. It passes them to
 * DeviceManagerModule.providesServerStateCapture. Dependencies are resolved only when get() runs,
 * and the module is called again on every call. The static providesServerStateCapture applies the
 * same non-null rule for callers that already hold the objects.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DeviceManagerModule_ProvidesServerStateCaptureFactory implements Factory<ServerProxyDeviceCommandStore> {
    private final DeviceManagerModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<NetworkRequestFactoryProducer> requestFactoryProducerProvider;
    private final Provider<Persistence> persistenceProvider;
    /**
     * deviceCaptureProvider and stateCaptureProvider share the type
     * Provider<DevicePersistentSnapshot>, so the compiler cannot catch them being swapped. The
     * constructor, create and get all pass them by position, deviceCapture first and stateCapture
     * second, and that order must stay aligned with the module method's parameters.
     */
    private final Provider<DevicePersistentSnapshot> deviceCaptureProvider;
    private final Provider<DevicePersistentSnapshot> stateCaptureProvider;
    private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

    public DeviceManagerModule_ProvidesServerStateCaptureFactory(DeviceManagerModule module, Provider<Context> contextProvider, Provider<NetworkManager> networkManagerProvider, Provider<EventBus> eventBusProvider, Provider<NetworkRequestFactoryProducer> requestFactoryProducerProvider, Provider<Persistence> persistenceProvider, Provider<DevicePersistentSnapshot> deviceCaptureProvider, Provider<DevicePersistentSnapshot> stateCaptureProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.requestFactoryProducerProvider = requestFactoryProducerProvider;
        this.persistenceProvider = persistenceProvider;
        this.deviceCaptureProvider = deviceCaptureProvider;
        this.stateCaptureProvider = stateCaptureProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    }

    @Override
    public final ServerProxyDeviceCommandStore get() {
        // Providers are read in parameter order, and a provider that throws aborts the call before
        // the module method is reached.
        return providesServerStateCapture(this.module, this.contextProvider.get(), this.networkManagerProvider.get(), this.eventBusProvider.get(), this.requestFactoryProducerProvider.get(), this.persistenceProvider.get(), this.deviceCaptureProvider.get(), this.stateCaptureProvider.get(), this.sslSocketFactoryProvider.get());
    }

    /**
     * Forwards to the constructor; keep the two snapshot providers in the positions the
     * constructor expects, since their types give no protection.
     */
    public static DeviceManagerModule_ProvidesServerStateCaptureFactory create(DeviceManagerModule module, Provider<Context> contextProvider, Provider<NetworkManager> networkManagerProvider, Provider<EventBus> eventBusProvider, Provider<NetworkRequestFactoryProducer> requestFactoryProducerProvider, Provider<Persistence> persistenceProvider, Provider<DevicePersistentSnapshot> deviceCaptureProvider, Provider<DevicePersistentSnapshot> stateCaptureProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
        return new DeviceManagerModule_ProvidesServerStateCaptureFactory(module, contextProvider, networkManagerProvider, eventBusProvider, requestFactoryProducerProvider, persistenceProvider, deviceCaptureProvider, stateCaptureProvider, sslSocketFactoryProvider);
    }

    public static ServerProxyDeviceCommandStore providesServerStateCapture(DeviceManagerModule instance, Context context, NetworkManager networkManager, EventBus eventBus, NetworkRequestFactoryProducer requestFactoryProducer, Persistence persistence, DevicePersistentSnapshot deviceCapture, DevicePersistentSnapshot stateCapture, SSLSocketFactory sslSocketFactory) {
        // A null store from the module becomes a NullPointerException with this message.
        return Objects.requireNonNull(instance.providesServerStateCapture(context, networkManager, eventBus, requestFactoryProducer, persistence, deviceCapture, stateCapture, sslSocketFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
