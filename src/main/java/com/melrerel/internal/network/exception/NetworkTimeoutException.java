package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer 408 or 504: timeout.
 */
public class NetworkTimeoutException extends IOException {
    public NetworkTimeoutException(String message) {
        super(message);
    }
}
