/*
 * Supplies a DevicePersistentSnapshot by reading a Persistence from its provider and passing it to
 * DeviceManagerModule.providesDevicePersistentSnapshot, failing with a NullPointerException if the
 * module returns null. ProvidesServerPersistentDeviceSnapshotFactory has the same result type and
 * input, so the two differ only in which module method they call.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory implements Factory<DevicePersistentSnapshot> {
    private final DeviceManagerModule module;
    private final Provider<Persistence> persistenceProvider;

    public DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory(DeviceManagerModule module, Provider<Persistence> persistenceProvider) {
        this.module = module;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public final DevicePersistentSnapshot get() {
        // Each call fetches the Persistence again and calls the module again, since nothing is
        // cached.
        return providesDevicePersistentSnapshot(this.module, this.persistenceProvider.get());
    }

    public static DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory create(DeviceManagerModule module, Provider<Persistence> persistenceProvider) {
        return new DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory(module, persistenceProvider);
    }

    public static DevicePersistentSnapshot providesDevicePersistentSnapshot(DeviceManagerModule instance, Persistence persistence) {
        // The static form lets callers reuse the null check without constructing a factory.
        return Objects.requireNonNull(instance.providesDevicePersistentSnapshot(persistence), "Cannot return null from a non-@Nullable @Provides method");
    }
}
