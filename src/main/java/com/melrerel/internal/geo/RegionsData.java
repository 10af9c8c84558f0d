/*
 * Holds a versioned list of regions, per-region flags and an update date. It can build itself from
 * JSON in which "regions" is an array and each element is read as a region JSON string. Parsing
 * passes each element to Region.fromJson and sets only the list and the version, so updateDate
 * stays null and regionStats stays empty.
 */
package com.melrerel.internal.geo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionsData {
    public Date updateDate;
    public List<Region> regions;
    public int version;
    public Map<String, Boolean> regionStats;


    public RegionsData() {
        this.regions = new ArrayList<>();
        this.version = 0;
        this.regionStats = new HashMap<>();
    }

    /**
     * The Integer is unboxed, so passing null throws NullPointerException.
     */
    public RegionsData(Integer version) {
        this.version = version;
        this.regions = new ArrayList<>();
        this.regionStats = new HashMap<>();
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Map<String, Boolean> getRegionStats() {
        return regionStats;
    }

    public void setRegionStats(Map<String, Boolean> regionStats) {
        this.regionStats = regionStats;
    }

    /**
     * Returns a new object and leaves this one untouched. It returns null for null, empty or
     * malformed input. A missing "regions" key gives an empty list and a missing "version" gives
     * 0.
     */
    public RegionsData fromJson(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                List<Region> regions = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                int version = 0;
                if (jsonObject.has("regions")) {
                    JSONArray array = jsonObject.getJSONArray("regions");
                    for (int i = 0; i < array.length(); i++) {
                        String list = array.getString(i);
                        // An element that Region.fromJson cannot parse is still added, as null, so
                        // the list keeps one entry per array element.
                        Region region = new Region().fromJson(list);
                        regions.add(region);
                    }
                }

                if (jsonObject.has("version")) version = jsonObject.getInt("version");
                RegionsData regionsData = new RegionsData(version);
                regionsData.regions = regions;
                return regionsData;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
