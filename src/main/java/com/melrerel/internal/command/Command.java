package com.melrerel.internal.command;

/**
 * A change to a model of type T; its commandType names it in the persisted files.
 */
public abstract class Command<T> {
    protected String commandType = getCommandType();

    public abstract T apply(T input);

    public abstract String getCommandType();

    @Override
    public String toString() {
        return getCommandType();
    }
}
