/*
 * Reads a place's coordinate list as longitude at index 0 and latitude at index 1, returning 0.0
 * when an entry is missing.
 */
package com.zenvebex.proximity.model.proximity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceKt {
    public static final double getLatitude(Place place) {
        Intrinsics.checkNotNull((Object) place, "<this>");
        Double d = (Double) CollectionsKt.getOrNull(place.getCoordinates(), 1);
        if (d == null) {
            return 0.0d;
        }
        return d.doubleValue();
    }

    public static final double getLongitude(Place place) {
        Intrinsics.checkNotNull((Object) place, "<this>");
        List coordinates = place.getCoordinates();
        Intrinsics.checkNotNull((Object) coordinates, "<this>");
        // An empty list gives 0.0 here; a one-element list gives its value here but 0.0 for
        // latitude.
        Double d = (Double) (coordinates.isEmpty() ? null : coordinates.get(0));
        if (d == null) {
            return 0.0d;
        }
        return d.doubleValue();
    }
}
