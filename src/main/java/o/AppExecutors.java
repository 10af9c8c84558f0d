/*
 * Holds two executors: a single background thread that runs queued tasks one at a time in
 * submission order, and one that posts each task to the main thread's looper.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class AppExecutors {
    static AppExecutors instance;
    final Executor diskIO = Executors.newSingleThreadExecutor();
    final Executor mainThread = new MainThreadExecutor();

    static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {}
        
        @Override
        final public void execute(Runnable command) {
            // Posting queues the task on the main looper instead of running it inline, so it runs
            // later even when execute is called from the main thread.
            this.handler.post(command);
        }
    }
}
