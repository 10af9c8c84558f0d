package com.melrerel;

import java.util.Map;

/**
 * Gets the asked custom attributes of the device from the server, or why it could not.
 */
public interface GetCustomAttributesCallback {
    void onSuccess(Map<String, String> attributes);

    void onError(String message);
}
