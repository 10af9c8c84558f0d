package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * HTTP answer 400 Bad Request.
 */
public class BadRequestException extends IOException {
    public BadRequestException(String message) {
        super(message);
    }
}
