package com.melrerel.internal.network.request;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.network.NetworkRequest;

/**
 * Builds the HTTP request that carries a command to the server.
 */
public interface NetworkRequestFactory<C extends Command> {
    NetworkRequest createNetworkRequest(C command);
}
