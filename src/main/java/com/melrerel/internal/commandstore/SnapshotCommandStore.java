package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;

/**
 * Holds a model and changes it only through commands.
 */
public interface SnapshotCommandStore<T extends Model> {
    void applyCommand(Command<T> command);

    T getSnapshot();
}
