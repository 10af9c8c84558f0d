package com.melrerel.internal.network.request;

import com.melrerel.internal.command.Command;

/**
 * Gives the request factory for a command.
 */
public interface NetworkRequestFactoryProducer {
    <C extends Command> NetworkRequestFactory<C> getNetworkRequestFactory(C command);
}
