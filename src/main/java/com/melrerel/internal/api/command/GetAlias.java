/*
 * Requests the alias as operation "get", with the one-element list ["alias"] as its data. Applying
 * it leaves the device state unchanged, except that a missing device becomes a new empty one.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.Collections;

/**
 * Asks the server for the device's alias (payload.get.alias).
 */
public class GetAlias extends ApiCommand {
    private final boolean inCloud;

    public GetAlias(boolean inCloud) {
        this.inCloud = inCloud;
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
        return Collections.singletonList("alias");
    }
}
