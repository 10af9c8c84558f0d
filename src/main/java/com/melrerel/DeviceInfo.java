package com.melrerel;

import java.util.Map;

/**
 * The device info the SDK registered: sdk and OS version, model, app version, language...
 */
public class DeviceInfo {
    private final Map<String, String> fields;

    public DeviceInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return String.valueOf(fields);
    }
}
