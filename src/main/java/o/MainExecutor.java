/*
 * Lazily creates one shared ScheduledExecutorService that runs tasks through a Handler on the main
 * looper.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

public final class MainExecutor {
    private static volatile ScheduledExecutorService instance;

    private MainExecutor() {
    }

    public static ScheduledExecutorService get() {
        // Volatile read skips locking once set; the second null check inside the lock stops racing
        // threads from each creating an executor.
        if (instance != null) {
            return instance;
        } else {
            synchronized (MainExecutor.class) {
                if (instance == null) {
                    instance = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
                }
                return instance;
            }
        }
    }
}
