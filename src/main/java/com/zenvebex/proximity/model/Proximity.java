/*
 * Enumerates proximity levels, each pairing a display label with an integer value that the
 * repositories store and later map back through fromInt.
 */
package com.zenvebex.proximity.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Proximity {
    GONE("Gone", 0),
    IMMEDIATE("Immediate", 1),
    NEAR("Near", 2),
    FAR("Far", 3);

    /**
     * Empty holder that serves as the receiver for the conversion functions in ProximityKt.
     */
    public static final Companion Companion = new Companion(null);

    private final String label;

    private final int value;

    Proximity(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
