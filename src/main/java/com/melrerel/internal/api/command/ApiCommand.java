package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

/**
 * A device command that goes to the server as one operation: its name (also the key of its
 * answer under "payload") and its data.
 */
public abstract class ApiCommand extends Command<Device> {
    public abstract String getApiName();

    public abstract Object getApiData();

    @Override
    public String getCommandType() {
        return getClass().getSimpleName();
    }

    /**
     * The state to change: a copy of the given one, or a new device when there is none yet.
     */
    protected Device state(Device input) {
        return input != null ? input : new Device();
    }
}
