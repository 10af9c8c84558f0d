package com.melrerel.internal.network.retry;

import com.melrerel.internal.network.exception.NetworkResponseException;

/**
 * Decides, for a failed attempt, the delay before the next one, or gives the request up.
 */
public interface ErrorResolutionStrategy {
    int resolveFailure(long requestId, Exception exception, int attempt) throws NetworkResponseException;
}
