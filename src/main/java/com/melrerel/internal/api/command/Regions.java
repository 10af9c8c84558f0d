/*
 * Requests the app's geofence regions as operation "get_regions", sending the stored version and
 * app id, plus the location when it is given. The device state is not changed.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the app's geofence regions newer than the stored version, near the device when its
 * location is known (payload.get_regions.{version, regions}).
 */
public class Regions extends ApiCommand {
    private final int version;
    private final String appId;
    private final Double lng;
    private final Double lat;

    /**
     * Without a location, both coordinates are null and are left out of the data.
     */
    public Regions(int version, String appId) {
        this(version, appId, null, null);
    }

    public Regions(int version, String appId, Double lng, Double lat) {
        this.version = version;
        this.appId = appId;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public Device apply(Device input) {
        return state(input);
    }

    @Override
    public String getApiName() {
        return "get_regions";
    }

    @Override
    public Object getApiData() {
        Map<String, Object> data = new HashMap<>();
        data.put("version", version);
        data.put("appId", appId);
        // Each coordinate is added only when it is set, so a call that gives only lng sends lng
        // without lat.
        if (lng != null) data.put("lng", lng);
        if (lat != null) data.put("lat", lat);
        return data;
    }
}
