/*
 * Writes warnings to the Android log under the LOTTIE tag, skipping any message text already
 * logged by any instance in this process.
 */
package app;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

// Logs each distinct warning message only once.
public final class DedupingWarningLogger implements WarningLogger {
    /**
     * Static, so it is shared by every instance. It only grows, because nothing removes entries.
     */
    private static final Set<String> loggedMessages = new HashSet();

    @Override
    public final void warn(String str, Throwable th) {
        if (!loggedMessages.contains(str)) {
            Log.w("LOTTIE", str, th);
            loggedMessages.add(str);
        }
    }

    @Override
    public final void warn(String str) {
        if (!loggedMessages.contains(str)) {
            Log.w("LOTTIE", str, null);
            loggedMessages.add(str);
        }
    }
}
