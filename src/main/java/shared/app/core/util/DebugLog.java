package shared.app.core.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * The watch companion's debug log.
 */
public final class DebugLog {
    private static final String TAG = "SGear";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, byte[] data) {
        Log.d(TAG, message + new String(data, StandardCharsets.UTF_8));
    }

    public static void log(String message, Throwable error) {
        Log.d(TAG, message, error);
    }
}
