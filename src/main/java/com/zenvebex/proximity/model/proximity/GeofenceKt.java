/*
 * Turns a geofence's coordinate list into an Android Location and tests whether a point lies
 * inside its radius. The list is read as longitude at index 0 and latitude at index 1, and missing
 * entries become 0.0.
 */
package com.zenvebex.proximity.model.proximity;

import android.location.Location;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GeofenceKt {
    public static final boolean contains(Geofence geofence, Location location) {
        Intrinsics.checkNotNull((Object) geofence, "<this>");
        // Inside means strictly closer than the radius, compared against distanceTo in meters, so
        // a point exactly on the edge counts as outside.
        return getLocation(geofence).distanceTo(location) < geofence.getRadius();
    }

    public static final double getLatitude(Geofence geofence) {
        Intrinsics.checkNotNull((Object) geofence, "<this>");
        Double d = (Double) CollectionsKt.getOrNull(geofence.getCoordinates(), 1);
        if (d == null) {
            return 0.0d;
        }
        return d.doubleValue();
    }

    public static final Location getLocation(Geofence geofence) {
        Intrinsics.checkNotNull((Object) geofence, "<this>");
        Location location = new Location("ProximitySDK");
        location.setLatitude(getLatitude(geofence));
        location.setLongitude(getLongitude(geofence));
        // Accuracy is fixed at 100, and the provider name is just a label on the built Location.
        location.setAccuracy(100.0f);
        return location;
    }

    public static final double getLongitude(Geofence geofence) {
        Intrinsics.checkNotNull((Object) geofence, "<this>");
        List coordinates = geofence.getCoordinates();
        Intrinsics.checkNotNull((Object) coordinates, "<this>");
        Double d = (Double) (coordinates.isEmpty() ? null : coordinates.get(0));
        if (d == null) {
            return 0.0d;
        }
        return d.doubleValue();
    }
}
