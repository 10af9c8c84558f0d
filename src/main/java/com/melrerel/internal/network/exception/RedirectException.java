package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer 3xx redirect.
 */
public class RedirectException extends IOException {
    public RedirectException(String message) {
        super(message);
    }
}
