package com.melrerel.internal.network;

/**
 * HTTP methods of the SDK's requests.
 */
public enum RequestMethod {
    GET, POST, PUT, DELETE
}
