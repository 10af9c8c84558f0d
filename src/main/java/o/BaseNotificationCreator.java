/*
 * Wraps a task so it runs under the thread priority and optional StrictMode policy held in a
 * ThreadSettings.
 */
package o;

import android.os.StrictMode;

public final class BaseNotificationCreator implements Runnable {
    private ThreadSettings config;
    private Runnable task;

    // Applies the configured priority and thread policy before running the task
    @Override
    public final void run() {
        ThreadSettings settings = this.config;
        Runnable task = this.task;
        // Process.setThreadPriority changes the calling thread, so the priority and any policy
        // stay in force on that thread after the task returns.
        android.os.Process.setThreadPriority(settings.priority);
        StrictMode.ThreadPolicy policy = settings.threadPolicy;
        // With a null policy, the thread's current StrictMode policy is left unchanged.
        if(policy != null) {
            StrictMode.setThreadPolicy(policy);
        }

        task.run();
    }

    public BaseNotificationCreator(ThreadSettings settings, Runnable task) {
        this.config = settings;
        this.task = task;
    }
}
