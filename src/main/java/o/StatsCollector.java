/*
 * Collects image-cache statistics on a dedicated background thread. Callers send messages to
 * handler, and StatsHandler applies them on that thread's looper, so all counter updates happen on
 * one thread. Code 0 counts a cache hit and code 1 a miss. Codes 2 and 3 add a download size or a
 * bitmap size taken from arg1. Code 4 adds a transformed size taken from obj. For codes 2 to 4,
 * the count, the running total and the average are updated together.
 */
package o;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

final class StatsCollector {
    long averageBitmapSize;
    long averageDownloadSize;
    long averageTransformedSize;
    int bitmapCount;
    long cacheHits;
    long cacheMisses;
    final ImageCache cache;
    int downloadCount;
    final Handler handler;
    long totalBitmapSize;
    long totalDownloadSize;
    long totalTransformedSize;
    int transformedCount;

    /**
     * Runs on the stats thread. Each size case increments its count before dividing, so the
     * divisor is never zero.
     */
    static final class StatsHandler extends Handler {
        private final StatsCollector stats;

        public StatsHandler(Looper looper, StatsCollector statsCollector) {
            super(looper);
            this.stats = statsCollector;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    this.stats.cacheHits++;
                    return;
                case 1:
                    this.stats.cacheMisses++;
                    return;
                case 2:
                    StatsCollector downloadStats = this.stats;
                    long downloadSize = (long) msg.arg1;
                    downloadStats.downloadCount = downloadStats.downloadCount + 1;
                    long downloadTotal = downloadStats.totalDownloadSize + downloadSize;
                    downloadStats.totalDownloadSize = downloadTotal;
                    // Integer division truncates. For example, sizes 100 and 301 give count 2,
                    // total 401 and average 200.
                    downloadStats.averageDownloadSize = downloadTotal / ((long) downloadStats.downloadCount);
                    return;
                case 3:
                    StatsCollector bitmapStats = this.stats;
                    long bitmapSize = (long) msg.arg1;
                    bitmapStats.bitmapCount = bitmapStats.bitmapCount + 1;
                    long bitmapTotal = bitmapStats.totalBitmapSize + bitmapSize;
                    bitmapStats.totalBitmapSize = bitmapTotal;
                    bitmapStats.averageBitmapSize = bitmapTotal / ((long) bitmapStats.bitmapCount);
                    return;
                case 4:
                    StatsCollector transformStats = this.stats;
                    // Unlike cases 2 and 3, the size arrives as a boxed Long in obj rather than as
                    // the int arg1, so obj must hold a Long.
                    Long transformedSize = (Long) msg.obj;
                    transformStats.transformedCount++;
                    long transformedTotal = transformStats.totalTransformedSize + transformedSize.longValue();
                    transformStats.totalTransformedSize = transformedTotal;
                    transformStats.averageTransformedSize = transformedTotal / ((long) transformStats.transformedCount);
                    return;
                default:
                    // Unknown codes are posted to MainThread.handler, where UnhandledMessageTask
                    // throws an AssertionError.
                    MainThread.handler.post(new UnhandledMessageTask(msg));
                    return;
            }
        }
    }

    StatsCollector(ImageCache cache) {
        this.cache = cache;
        // Priority 10 is the Android background thread priority. start() has to come before
        // getLooper(), because getLooper() returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread("Picasso-Stats", 10);
        handlerThread.start();
        LooperUtils.flushLeaks(handlerThread.getLooper());
        this.handler = new StatsHandler(handlerThread.getLooper(), this);
    }
}
