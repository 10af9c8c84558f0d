package com.melrerel;

/**
 * The outcome of handing an intent to the SDK.
 */
public enum RequestStatus {
    SUCCESS, UNKNOWN_KEY
}
