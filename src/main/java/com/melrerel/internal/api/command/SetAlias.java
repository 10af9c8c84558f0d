/*
 * Stores a new alias in the device state and sends it as operation "set_alias", with data {alias,
 * oldAlias, pushToken}.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the device's alias; sent with the alias the server had and the push token (null when push
 * is off).
 */
public class SetAlias extends ApiCommand {
    private final String alias;
    private final String oldAlias;
    private final String pushToken;

    public SetAlias(String alias) {
        // The short form sets only the alias; oldAlias and pushToken are then sent as null
        // entries.
        this(alias, null, null);
    }

    public SetAlias(String alias, String oldAlias, String pushToken) {
        this.alias = alias;
        this.oldAlias = oldAlias;
        this.pushToken = pushToken;
    }

    @Override
    public Device apply(Device input) {
        Device result = state(input);
        // The alias is replaced even when it is null, which clears the stored one.
        result.alias = alias;
        return result;
    }

    @Override
    public String getApiName() {
        return "set_alias";
    }

    @Override
    public Object getApiData() {
        Map<String, String> data = new HashMap<>();
        data.put("alias", alias);
        data.put("oldAlias", oldAlias);
        data.put("pushToken", pushToken);
        return data;
    }
}
