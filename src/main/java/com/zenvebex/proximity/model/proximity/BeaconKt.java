/*
 * Derives a beacon's identity key and its x and y position, reading position index 0 as x and
 * index 1 as y.
 */
package com.zenvebex.proximity.model.proximity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BeaconKt {
    public static final String getHash(Beacon beacon) {
        Intrinsics.checkNotNull((Object) beacon, "<this>");
        // Joins uuid, major and minor with underscores; for example, uuid u, major 1 and minor 2
        // give u_1_2.
        return beacon.getUuid() + "_" + beacon.getMajor() + '_' + beacon.getMinor();
    }

    public static final double getX(Beacon beacon) {
        Intrinsics.checkNotNull((Object) beacon, "<this>");
        List position = beacon.getPosition();
        Intrinsics.checkNotNull((Object) position, "<this>");
        Double d = (Double) (position.isEmpty() ? null : position.get(0));
        if (d == null) {
            // A missing coordinate yields -1.0, while a null position list fails the check above
            // instead.
            return -1.0d;
        }
        return d.doubleValue();
    }

    public static final double getY(Beacon beacon) {
        Intrinsics.checkNotNull((Object) beacon, "<this>");
        Double d = (Double) CollectionsKt.getOrNull(beacon.getPosition(), 1);
        if (d == null) {
            return -1.0d;
        }
        return d.doubleValue();
    }
}
