package com.melrerel.internal.network;

import java.util.Map;

/**
 * One HTTP request to the SDK's servers.
 */
public interface NetworkRequest {
    String getUri();

    Map<String, String> getHeaders();

    RequestMethod getMethod();

    String getBody();
}
