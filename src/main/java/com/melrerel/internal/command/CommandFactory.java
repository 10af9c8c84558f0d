package com.melrerel.internal.command;

import java.lang.reflect.Type;

/**
 * Gives the class of a persisted command from its commandType.
 */
public interface CommandFactory {
    Type getCommandTypeForName(String commandType);
}
