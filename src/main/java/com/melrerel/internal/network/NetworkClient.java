package com.melrerel.internal.network;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one request and returns the answer, or throws for a failed one.
 */
public interface NetworkClient {
    NetworkResponse send(NetworkRequest networkRequest, SSLSocketFactory sslSocketFactory) throws IOException;
}
