/*
 * Supplies a DevicePersistentSnapshot through
 * DeviceManagerModule.providesServerPersistentDeviceSnapshot, taking its Persistence from a
 * provider at get() time and rejecting a null result. It matches
 * ProvidesDevicePersistentSnapshotFactory in type and input, so the component must hand each
 * consumer the provider of the intended snapshot, because the type system cannot tell them apart.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory implements Factory<DevicePersistentSnapshot> {
    private final DeviceManagerModule module;
    private final Provider<Persistence> persistenceProvider;

    public DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(DeviceManagerModule module, Provider<Persistence> persistenceProvider) {
        this.module = module;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public final DevicePersistentSnapshot get() {
        // The only difference from the sibling snapshot factory is this module method; changing it
        // would silently change which snapshot dependents receive.
        return providesServerPersistentDeviceSnapshot(this.module, this.persistenceProvider.get());
    }

    public static DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory create(DeviceManagerModule module, Provider<Persistence> persistenceProvider) {
        return new DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(module, persistenceProvider);
    }

    public static DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(DeviceManagerModule instance, Persistence persistence) {
        // A null from the module surfaces as a NullPointerException with this message.
        return Objects.requireNonNull(instance.providesServerPersistentDeviceSnapshot(persistence), "Cannot return null from a non-@Nullable @Provides method");
    }
}
