/*
 * Carries one analytics event as a device command that leaves the device state unchanged. The type
 * and creation time are fixed at construction, attributes are added through put, and getApiData
 * builds the map {type, timestamp, attributes} that is sent.
 */
package com.melrerel.analytics;

import com.melrerel.internal.api.command.ApiCommand;
import com.melrerel.internal.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event (app activation or deactivation, push open, push statistic) sent to the
 * device server as operation "event".
 */
public class Event extends ApiCommand {
    private final String type;
    private final long timestamp;
    private final Map<String, String> attributes = new HashMap<>();

    public Event(String type) {
        this.type = type;
        // The time is wall-clock milliseconds taken when the event is built, not when it is sent,
        // so a queued event keeps its original time.
        this.timestamp = System.currentTimeMillis();
    }

    public Event put(String key, Object value) {
        // Values are kept as strings, so put("count", 3) stores "3". A null value is stored as a
        // null entry, not skipped, and returning this lets calls chain.
        attributes.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    @Override
    public Device apply(Device input) {
        return input;
    }

    @Override
    public String getApiName() {
        return "event";
    }

    @Override
    public Object getApiData() {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("timestamp", timestamp);
        data.put("attributes", attributes);
        return data;
    }
}
