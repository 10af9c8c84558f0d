package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer 401 or 403: the SDK key or device is refused.
 */
public class NetworkAuthorizationException extends IOException {
    public NetworkAuthorizationException(String message) {
        super(message);
    }
}
