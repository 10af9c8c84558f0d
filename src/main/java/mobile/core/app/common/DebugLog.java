package mobile.core.app.common;

import android.util.Log;

/**
 * The host's debug log.
 */
public final class DebugLog {
    private static final String TAG = "MainActivity";

    private DebugLog() {
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A message followed by the bytes received, as text. */
    public static void log(String message, byte[] data) {
        Log.d(TAG, message + new String(data, java.nio.charset.StandardCharsets.UTF_8));
    }

    public static void log(String message, Throwable error) {
        Log.d(TAG, message, error);
    }
}
