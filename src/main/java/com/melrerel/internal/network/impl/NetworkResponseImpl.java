package com.melrerel.internal.network.impl;

import com.melrerel.internal.network.NetworkResponse;

/**
 * A server answer read by HttpNetworkClient.
 */
public class NetworkResponseImpl implements NetworkResponse {
    private final String body;

    public NetworkResponseImpl(String body) {
        this.body = body;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return body;
    }
}
