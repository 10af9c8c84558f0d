/*
 * Holds one geofence crossing and is itself the data of operation "region_status". toJson turns it
 * into a Gson string and fromJson turns such a string back into an object. Applying it does not
 * alter the device state, except that a missing device becomes a new empty one.
 */
package com.melrerel.internal.api.command;

import com.google.gson.Gson;
import com.melrerel.internal.model.Device;

/**
 * Reports that the device entered or left a geofence region; travels as JSON in the worker's
 * input data.
 */
public class RegionStatus extends ApiCommand {
    private String appId;
    private int version;
    private String regionId;
    private String alias;
    private int cross;
    private long crossTime;
    private String timezone;
    private String tags;
    private double lat;
    private double lng;
    private String historyId;

    /**
     * Lets an empty instance be created, for example to call fromJson on it.
     */
    public RegionStatus() {
    }

    public RegionStatus(String appId, int version, Object regionId, String alias, int cross, long crossTime,
                        String timezone, String tags, double lat, double lng, String historyId) {
        this.appId = appId;
        this.version = version;
        // The region id is accepted as any object and kept in its string form: an id of 42 becomes
        // "42", and a null id becomes the text "null".
        this.regionId = String.valueOf(regionId);
        this.alias = alias;
        this.cross = cross;
        this.crossTime = crossTime;
        this.timezone = timezone;
        this.tags = tags;
        this.lat = lat;
        this.lng = lng;
        this.historyId = historyId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public RegionStatus fromJson(String json) {
        // Returns a new instance parsed from the JSON and leaves this one unchanged; a null string
        // gives null.
        return json == null ? null : new Gson().fromJson(json, RegionStatus.class);
    }

    @Override
    public Device apply(Device input) {
        return state(input);
    }

    @Override
    public String getApiName() {
        return "region_status";
    }

    @Override
    public Object getApiData() {
        return this;
    }
}
