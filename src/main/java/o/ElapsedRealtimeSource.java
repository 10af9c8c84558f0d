/*
 * Supplies time as milliseconds since boot, including sleep, so wall-clock changes do not affect
 * it.
 */
package o;

import android.os.SystemClock;

public final class ElapsedRealtimeSource implements TimeSource
{
    @Override
    public final long now() {
        return SystemClock.elapsedRealtime();
    }
}
