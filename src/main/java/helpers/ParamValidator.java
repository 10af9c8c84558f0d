package helpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin compiler's null checks (kotlin.jvm.internal.Intrinsics) under the names the request
 * payloads call them by.
 */
public final class ParamValidator {
    private ParamValidator() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
