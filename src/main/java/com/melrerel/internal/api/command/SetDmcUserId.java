/*
 * Stores the user id from the server under the key "dmcUserId" in the device's DMC attributes. It
 * is marked NoNetworkOpCommand, and the id itself is the data of operation "dmc_user_id".
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.NoNetworkOpCommand;
import com.melrerel.internal.model.Device;

/**
 * Stores the DMC user id the server gave the device.
 */
public class SetDmcUserId extends ApiCommand implements NoNetworkOpCommand {
    private final String dmcUserId;

    public SetDmcUserId(String dmcUserId) {
        this.dmcUserId = dmcUserId;
    }

    @Override
    public Device apply(Device input) {
        Device result = state(input);
        // A later call replaces the earlier id, and a null id is put as it is.
        result.getDmcAttributes().put("dmcUserId", dmcUserId);
        return result;
    }

    @Override
    public String getApiName() {
        return "dmc_user_id";
    }

    @Override
    public Object getApiData() {
        return dmcUserId;
    }
}
