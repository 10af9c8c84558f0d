/*
 * Seeds the local device state from a freshly collected device. It is marked NoNetworkOpCommand,
 * and its data is null.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

/**
 * Starts the local state from a freshly collected device, keeping what was stored.
 */
public class InitDevice extends ApiCommand implements NoNetworkOpCommand {
    private final Device device;

    public InitDevice(Device device) {
        this.device = device;
    }

    @Override
    public Device apply(Device input) {
        // With no stored state, the collected device is copied whole. Otherwise only the udid and
        // internal fields come from it, so the stored alias, tags, attributes and push settings
        // stay, and internal keys present in both take the collected values.
        if (input == null) return device.copy();
        Device result = input;
        result.udid = device.udid;
        result.getInternalFields().putAll(device.getInternalFields());
        return result;
    }

    @Override
    public String getApiName() {
        return "init";
    }

    @Override
    public Object getApiData() {
        return null;
    }
}
