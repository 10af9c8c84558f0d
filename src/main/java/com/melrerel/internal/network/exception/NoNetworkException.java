package com.melrerel.internal.network.exception;

/**
 * The device has no network, so the request was not sent.
 */
public class NoNetworkException extends NetworkResponseException {
    public NoNetworkException(String message) {
        super(message);
    }
}
