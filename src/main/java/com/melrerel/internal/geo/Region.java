/*
 * Models one circular geographic region and converts it to and from JSON and to a Play services
 * Geofence. toJson writes under the same key constants that fromJson reads, so a round trip keeps
 * every field except duration. duration is never parsed and is -1 after either constructor.
 */
package com.melrerel.internal.geo;

import com.melrerel.internal.logger.LoggerFactory;
import com.google.android.gms.location.Geofence;

import org.json.JSONException;
import org.json.JSONObject;

public class Region {

    public static final String ID = "id";
    public static final String LAT = "lat";
    public static final String LON = "lng";
    public static final String RADIUS = "radius";
    public static final String NAME = "name";
    public static final String DURATION = "duration";
    public static final String DURATION_FROM = "durationFrom";
    public static final String DURATION_TO = "durationTo";

    public long id;
    public double lat;
    public double lng;
    public long radius;
    public String name;
    public long duration;
    public long durationFrom;
    public long durationTo;

    public Region() {
        this.id = 0;
        this.lat = 0;
        this.lng = 0;
        this.radius = 0;
        // The id is still 0 at this point, so the default name is always region_0.
        this.name = "region_" + this.id;
        this.duration = -1;
        this.durationFrom = 0;
        this.durationTo = 0;
    }

    public Region(long id, double lat, double lon, long radius, String name, long durationFrom, long durationTo) {
        this.id = id;
        this.lat = lat;
        this.lng = lon;
        this.radius = radius;
        // Both null and empty names are replaced, so a region with id 7 and name "" becomes
        // region_7.
        this.name = name == null || "".equals(name) ? "region_" + id : name;
        this.duration = -1;
        this.durationFrom = durationFrom;
        this.durationTo = durationTo;
    }

    @Override
    public String toString() {
        return this.toJson().toString();
    }

    /**
     * Returns null when a value cannot be stored; org.json rejects NaN and infinite doubles, so a
     * NaN lat ends here.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(ID, this.id);
            json.put(LAT, this.lat);
            json.put(LON, this.lng);
            json.put(RADIUS, this.radius);
            json.put(NAME, this.name);
            json.put(DURATION, this.duration);
            json.put(DURATION_FROM, this.durationFrom);
            json.put(DURATION_TO, this.durationTo);

            return json;
        } catch (JSONException e) {
            LoggerFactory.getLogger().i("Cannot create JSON representation of GeoData");
            return null;
        }
    }

    @Override
    public boolean equals(Object object) {
        // Equality uses the id alone; coordinates, radius and name are ignored.
        if (!(object instanceof  Region)) return false;
        Region regionObj = (Region) object;
        return this.id == regionObj.id;
    }

    public Geofence toGeofence() {

        // Returns null for a latitude beyond ±90, a longitude beyond ±180 or a negative radius, so
        // callers must handle a null Geofence.
        if (Math.abs(this.lat) > 90 || Math.abs(this.lng) > 180 || this.radius < 0) {
            LoggerFactory.getDevLogger().e("Invalid region data - lat: " + this.lat + ";  lng: " + this.lng + ";  radius: " + this.radius);
            return null;
        }

        try {

            // Expiry is the span between the two bounds: from 1 000 to 61 000 gives 60 000 ms. A
            // zero or negative span, including the default where both are 0, means the fence never
            // expires.
            long expirationDuration = this.durationTo - this.durationFrom;
            if (expirationDuration <= 0) expirationDuration = Geofence.NEVER_EXPIRE;

            Geofence.Builder builder = new Geofence.Builder();
            builder.setCircularRegion(this.lat, this.lng, this.radius);
            // The request id is the id as decimal text, so 42 becomes "42".
            builder.setRequestId(String.valueOf(this.id));
            builder.setTransitionTypes( Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
            builder.setExpirationDuration(expirationDuration);

            return builder.build();
        }catch (Exception e) {
            LoggerFactory.getDevLogger().e(e);
            return null;
        }
    }
    /**
     * Ignores this object's fields and returns a new Region. It returns null for null, empty or
     * malformed JSON. Missing keys default to 0, and the default name uses the parsed id, so
     * {"id":5} yields region_5 at 0,0 with radius 0.
     */
    public Region fromJson(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                long id = 0;
                if (jsonObject.has(ID)) id = jsonObject.getLong(ID);
                String name = "region_" + id;
                if (jsonObject.has(NAME)) name = jsonObject.getString(NAME);
                double lat = 0.0d;
                if (jsonObject.has(LAT)) lat = jsonObject.getDouble(LAT);
                double lng = 0.0d;
                if (jsonObject.has(LON)) lng = jsonObject.getDouble(LON);
                long radius = 0;
                if (jsonObject.has(RADIUS)) radius = jsonObject.getLong(RADIUS);

                long durationFrom = 0;
                if (jsonObject.has(DURATION_FROM)) durationFrom = jsonObject.getLong(DURATION_FROM);

                long durationTo = 0;
                if (jsonObject.has(DURATION_TO)) durationTo = jsonObject.getLong(DURATION_TO);

                return new Region(id, lat, lng, radius, name, durationFrom, durationTo);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
