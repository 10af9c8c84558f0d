package com.melrerel.internal.network.exception;

/**
 * Builds the exceptions NetworkManager throws.
 */
public class NetworkExceptionFactory {
    public static NoNetworkException createNoNetworkException(long requestId) {
        return new NoNetworkException("No network, request " + requestId + " not sent");
    }
}
