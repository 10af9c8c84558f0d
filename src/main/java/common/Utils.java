package common;

/**
 * String helpers of the model.
 */
public final class Utils {
    private Utils() {
    }

    public static String getStringNotNull(String value) {
        return value == null ? "" : value;
    }
}
