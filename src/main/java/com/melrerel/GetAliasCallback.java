package com.melrerel;

/**
 * Gets the device's alias from the server, or why it could not.
 */
public interface GetAliasCallback {
    void onSuccess(String alias);

    void onError(String message);
}
