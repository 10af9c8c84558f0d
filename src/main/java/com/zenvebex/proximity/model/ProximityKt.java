/*
 * Converts distances, stored integers and constant names into Proximity values, falling back to
 * GONE whenever nothing matches.
 */
package com.zenvebex.proximity.model;

import kotlin.jvm.internal.Intrinsics;

public final class ProximityKt {
    public static final Proximity fromDistance(Proximity.Companion companion, double distance) {
        Intrinsics.checkNotNull((Object) companion, "<this>");
        // Bounds: negative gives GONE, below 0.5 IMMEDIATE, up to and including 4.0 NEAR, beyond
        // that FAR; so 0.5 and 4.0 both give NEAR, while 4.01 gives FAR.
        return distance < 0.0d ? Proximity.GONE : distance < 0.5d ? Proximity.IMMEDIATE : distance <= 4.0d ? Proximity.NEAR : Proximity.FAR;
    }

    public static final Proximity fromInt(Proximity.Companion companion, int value) {
        Intrinsics.checkNotNull((Object) companion, "<this>");
        for (Proximity proximity : Proximity.values()) {
            if (proximity.getValue() == value) {
                return proximity;
            }
        }
        // Unknown values such as 7 fall back to GONE instead of failing.
        return Proximity.GONE;
    }

    public static final Proximity fromString(Proximity.Companion companion, String name) {
        Intrinsics.checkNotNull((Object) companion, "<this>");
        for (Proximity proximity : Proximity.values()) {
            // Matches the exact constant name, so "NEAR" matches but the label "Near" falls
            // through to GONE.
            if (Intrinsics.areEqual((Object) proximity.name(), (Object) name)) {
                return proximity;
            }
        }
        return Proximity.GONE;
    }
}
