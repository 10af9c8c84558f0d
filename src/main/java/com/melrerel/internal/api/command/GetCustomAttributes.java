/*
 * Requests custom attributes as operation "get", sending the given set of names as the data. This
 * is the same operation name GetAlias uses, with different data. The state is not changed, except
 * that a missing device becomes a new empty one.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.Set;

/**
 * Asks the server for the named custom attributes of the device (payload.get.{name: value}).
 */
public class GetCustomAttributes extends ApiCommand {
    private final Set<String> fields;
    private final boolean inCloud;

    public GetCustomAttributes(Set<String> fields, boolean inCloud) {
        this.fields = fields;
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
        return fields;
    }
}
