package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.Set;

/**
 * Asks the server for the device's DMC info by key (payload.get.{key: value}).
 */
public class DeviceInfo extends ApiCommand {
    private final Set<String> keys;

    public DeviceInfo(Set<String> keys) {
        this.keys = keys;
    }

    @Override
    public Device apply(Device input) {
        return state(input);
    }

    @Override
    public String getApiName() {
        return "get";
    }

    @Override
    public Object getApiData() {
        return keys;
    }
}
