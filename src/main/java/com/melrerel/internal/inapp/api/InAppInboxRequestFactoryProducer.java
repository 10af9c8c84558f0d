/*
 * Same body and headers as in-app message requests; only the endpoint path, "inbox", differs.
 */
package com.melrerel.internal.inapp.api;

/**
 * Requests for the inbox messages (cepURL/api/inbox).
 */
public class InAppInboxRequestFactoryProducer extends DMCDeviceRequestFactoryProducer {
    public InAppInboxRequestFactoryProducer(String cepURL, String sdkKey, String deviceId) {
        super(cepURL, sdkKey, deviceId, "inbox");
    }
}
