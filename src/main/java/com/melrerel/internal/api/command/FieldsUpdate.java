/*
 * Sends the changed device info fields as operation "update" and writes the same pairs into the
 * stored internal fields.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates the device info fields that changed since they were stored.
 */
public class FieldsUpdate extends ApiCommand {
    private final Map<String, String> keyValuePairs = new HashMap<>();

    public FieldsUpdate(Map<Device.InternalFieldsType, String> updatedFields) {
        for (Map.Entry<Device.InternalFieldsType, String> entry : updatedFields.entrySet()) {
            // Each enum key is turned into its string key, so the map that is sent and the one
            // that is stored use the same names.
            keyValuePairs.put(entry.getKey().key, entry.getValue());
        }
    }

    public Map<String, String> getKeyValuePairs() {
        return keyValuePairs;
    }

    @Override
    public Device apply(Device input) {
        Device result = state(input);
        // putAll overwrites values stored under the same key and keeps any fields that are not in
        // this update.
        result.getInternalFields().putAll(keyValuePairs);
        return result;
    }

    @Override
    public String getApiName() {
        return "update";
    }

    @Override
    public Object getApiData() {
        return keyValuePairs;
    }
}
