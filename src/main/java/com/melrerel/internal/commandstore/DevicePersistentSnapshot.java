package com.melrerel.internal.commandstore;

import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

/**
 * The device state kept as a persisted snapshot under its own key.
 */
public class DevicePersistentSnapshot extends PersistentSnapshotCommandStore<Device> {
    public DevicePersistentSnapshot(Persistence persistence, String persistenceKey) {
        super(persistence, persistenceKey, Device.class);
    }
}
