/*
 * Thin wrappers over Android Trace; beginSection and endSection calls must pair on one thread.
 */
package o;

import android.os.Trace;

public final class TraceUtils {
    public static void beginSection(String str) {
        Trace.beginSection(str);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
