package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer 500 or 503: server error.
 */
public class ServerErrorException extends IOException {
    public ServerErrorException(String message) {
        super(message);
    }
}
