package com.melrerel.internal.di;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

import java.util.Objects;

import o.Session;
import o.setContentTemplateId;

/**
 * Supplies the snapshot from providesServerPersistentDeviceSnapshot. It shares its result type
 * with ProvidesDevicePersistentSnapshotFactory, so the two are told apart only by which factory is
 * wired in.
 */
public final class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory implements setContentTemplateId<DevicePersistentSnapshot> {
    private final DeviceManagerModule module;
    private final Session<Persistence> persistenceProvider;

    public DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(DeviceManagerModule module, Session<Persistence> persistenceProvider) {
        this.module = module;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public final DevicePersistentSnapshot get() {
        // Reads the Persistence on every call, and nothing is cached here.
        return providesServerPersistentDeviceSnapshot(this.module, this.persistenceProvider.get());
    }

    public static DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory create(DeviceManagerModule module, Session<Persistence> persistenceProvider) {
        return new DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(module, persistenceProvider);
    }

    /**
     * Fails with NullPointerException instead of returning null.
     */
    public static DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(DeviceManagerModule instance, Persistence persistence) {
        return Objects.requireNonNull(instance.providesServerPersistentDeviceSnapshot(persistence), "Cannot return null from a non-@Nullable @Provides method");
    }
}
