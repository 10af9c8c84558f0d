package com.melrerel.internal.api.command;

import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device with its info; answer payload.register = [dmcUserId, alias]. The
 * registration itself goes out through RegistrationProcessor, so on a store it only marks the
 * device registered.
 */
public class Register extends ApiCommand implements NoNetworkOpCommand {
    private final Device device;

    public Register(Device device) {
        this.device = device;
    }

    @Override
    public Device apply(Device input) {
        Device result = device.copy();
        if (input != null) {
            result.pushEnabled = input.pushEnabled;
            result.pushToken = input.pushToken;
            result.getTags().addAll(input.getTags());
            result.getCustomAttributes().putAll(input.getCustomAttributes());
            if (result.alias == null) result.alias = input.alias;
        }
        result.isRegistered = true;
        return result;
    }

    @Override
    public String getApiName() {
        return "register";
    }

    @Override
    public Object getApiData() {
        Map<String, Object> data = new HashMap<>(device.getInternalFields());
        data.put("alias", device.alias);
        data.put("pushToken", device.pushToken);
        return data;
    }
}
