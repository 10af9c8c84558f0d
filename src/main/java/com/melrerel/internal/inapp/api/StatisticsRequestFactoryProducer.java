/*
 * Same body and headers as in-app message requests; only the endpoint path, "statistics", differs.
 */
package com.melrerel.internal.inapp.api;

/**
 * Requests that report in-app statistics (cepURL/api/statistics).
 */
public class StatisticsRequestFactoryProducer extends DMCDeviceRequestFactoryProducer {
    public StatisticsRequestFactoryProducer(String cepURL, String sdkKey, String deviceId) {
        super(cepURL, sdkKey, deviceId, "statistics");
    }
}
