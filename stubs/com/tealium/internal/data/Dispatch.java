/*
 * Stand-in for the Tealium library's dispatch (com.tealium.internal.data.Dispatch): the data of one
 * tracked event or view, sent as one JSON object to the collect URL.
 */
package com.tealium.internal.data;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Dispatch {

    private final Map<String, Object> data = new LinkedHashMap<>();

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void putAll(Map<String, ?> values) {
        data.putAll(values);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public JSONObject toJson() {
        return new JSONObject(data);
    }
}
