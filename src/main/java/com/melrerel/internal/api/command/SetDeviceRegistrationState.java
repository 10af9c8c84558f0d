/*
 * Sets the local registered flag from a Boolean and is marked NoNetworkOpCommand. Its data under
 * operation "registration_state" is the Boolean itself.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

/**
 * Sets the local registered flag.
 */
public class SetDeviceRegistrationState extends ApiCommand implements NoNetworkOpCommand {
    private final Boolean registered;

    public SetDeviceRegistrationState(Boolean registered) {
        this.registered = registered;
    }

    @Override
    public Device apply(Device input) {
        Device result = state(input);
        // Only Boolean.TRUE marks the device registered. False and null both give false, so a null
        // value does not fail on unboxing.
        result.isRegistered = Boolean.TRUE.equals(registered);
        return result;
    }

    @Override
    public String getApiName() {
        return "registration_state";
    }

    @Override
    public Object getApiData() {
        return registered;
    }
}
