/*
 * Records the push flag and token in the device state and sends both as operation "push_opt_in",
 * with data {enabled, pushToken}.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns push on or off for the device, with its current push token.
 */
public class PushOptInOut extends ApiCommand {
    private final boolean pushEnabled;
    private final String pushToken;

    public PushOptInOut(boolean pushEnabled, String pushToken) {
        this.pushEnabled = pushEnabled;
        this.pushToken = pushToken;
    }

    @Override
    public Device apply(Device input) {
        Device result = state(input);
        result.pushEnabled = pushEnabled;
        // The token is replaced even when it is null, so passing a null token here clears the
        // stored one.
        result.pushToken = pushToken;
        return result;
    }

    @Override
    public String getApiName() {
        return "push_opt_in";
    }

    @Override
    public Object getApiData() {
        Map<String, Object> data = new HashMap<>();
        data.put("enabled", pushEnabled);
        data.put("pushToken", pushToken);
        return data;
    }
}
