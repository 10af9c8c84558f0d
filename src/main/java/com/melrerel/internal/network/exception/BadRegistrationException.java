package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer the server does not know this device (506).
 */
public class BadRegistrationException extends IOException {
    public BadRegistrationException(String message) {
        super(message);
    }
}
