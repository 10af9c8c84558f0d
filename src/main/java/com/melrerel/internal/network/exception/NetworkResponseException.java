package com.melrerel.internal.network.exception;

/**
 * A request that is given up: no network, or no retry left.
 */
public class NetworkResponseException extends Exception {
    public NetworkResponseException(String message) {
        super(message);
    }

    public NetworkResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
