package com.melrerel.internal.command;

/**
 * A command on a store's own wrapper model, never persisted on its own.
 */
public abstract class CommandWrapper<T> extends Command<T> {
    @Override
    public String getCommandType() {
        return getClass().getSimpleName();
    }
}
