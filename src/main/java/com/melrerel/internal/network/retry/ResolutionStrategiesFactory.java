package com.melrerel.internal.network.retry;

import com.melrerel.internal.network.exception.BadRequestException;
import com.melrerel.internal.network.exception.NetworkAuthorizationException;
import com.melrerel.internal.network.exception.NetworkResponseException;

import java.io.FileNotFoundException;

/**
 * The default strategy: up to 3 attempts, 2 s then 4 s apart; a request the server refuses
 * (400, 401/403, 404) is given up at once.
 */
public class ResolutionStrategiesFactory {
    static final int MAX_ATTEMPTS = 3;
    static final int BASE_DELAY_MS = 2000;

    public static ErrorResolutionStrategy getDefaultResolutionStrategy() {
        return (requestId, exception, attempt) -> {
            if (exception instanceof BadRequestException || exception instanceof NetworkAuthorizationException
                    || exception instanceof FileNotFoundException || attempt >= MAX_ATTEMPTS) {
                throw new NetworkResponseException("Request " + requestId + " failed: " + exception.getMessage(), exception);
            }
            return BASE_DELAY_MS << (attempt - 1);
        };
    }
}
