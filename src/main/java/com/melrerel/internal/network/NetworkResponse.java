package com.melrerel.internal.network;

/**
 * The body of a server's answer.
 */
public interface NetworkResponse {
    String getBody();
}
