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

    public static void log(String message, Throwable error) {
        Log.d(TAG, message, error);
    }
}
