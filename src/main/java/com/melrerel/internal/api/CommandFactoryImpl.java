/*
 * Maps a stored commandType string to its class, so that persisted device commands can be read
 * back as the right type. The table is built once in a static block and only read afterwards; an
 * unknown name gives null.
 */
package com.melrerel.internal.api;

import com.melrerel.internal.api.command.FieldsUpdate;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.InitDevice;
import com.melrerel.internal.api.command.PushOptInOut;
import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetCustom;
import com.melrerel.internal.api.command.SetDeviceRegistrationState;
import com.melrerel.internal.api.command.SetDmcUserId;
import com.melrerel.internal.api.command.Tags;
import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.di.ServicesComponent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The device commands that can stand in the persisted queues, by their commandType.
 */
public class CommandFactoryImpl implements CommandFactory {
    private static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        Class<?>[] classes = {Register.class, InitDevice.class, SetDeviceRegistrationState.class, SetDmcUserId.class,
                SetAlias.class, GetAlias.class, GetCustomAttributes.class, Tags.Add.class, Tags.Remove.class,
                SetCustom.StringAttribute.class, SetCustom.NumericAttribute.class, SetCustom.DateAttribute.class,
                SetCustom.BooleanAttribute.class, PushOptInOut.class, FieldsUpdate.class};
        // Keys are simple class names, matching ApiCommand.getCommandType, so nested classes are
        // stored without their outer name: Tags.Add is stored under "Add" and
        // SetCustom.StringAttribute under "StringAttribute". If two listed classes shared a simple
        // name, only the later one would remain.
        for (Class<?> c : classes) TYPES.put(c.getSimpleName(), c);
        // This command is keyed by its own COMMAND_TYPE constant rather than by its class name.
        TYPES.put(ServicesComponent.CleanCommandStoreCommand.COMMAND_TYPE, ServicesComponent.CleanCommandStoreCommand.class);
    }

    @Override
    public Type getCommandTypeForName(String commandType) {
        return TYPES.get(commandType);
    }
}
