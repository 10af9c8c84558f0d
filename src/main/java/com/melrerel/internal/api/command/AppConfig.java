/*
 * Requests the app configuration as operation "app_conf" with no data. It leaves the device state
 * as it is, or gives an empty device when there is none.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

/**
 * Asks for the app's configuration (payload.app_conf.{id, categories}).
 */
public class AppConfig extends ApiCommand {
    @Override
    public Device apply(Device input) {
        return state(input);
    }

    @Override
    public String getApiName() {
        return "app_conf";
    }

    @Override
    public Object getApiData() {
        return null;
    }
}
