package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer 502 Bad Gateway.
 */
public class BadGatewayException extends IOException {
    public BadGatewayException(String message) {
        super(message);
    }
}
