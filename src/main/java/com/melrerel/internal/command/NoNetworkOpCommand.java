package com.melrerel.internal.command;

/**
 * Marks a command that changes the local state only and is never sent to the server.
 */
public interface NoNetworkOpCommand {
}
