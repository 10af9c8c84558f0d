package common;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin compiler's parameter null check (kotlin.jvm.internal.Intrinsics) under the name the
 * request payloads call it by.
 */
public final class ParameterChecks {
    private ParameterChecks() {
    }

    public static void requireNonNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
