/*
 * Runs a TaskCallable and completes the TaskCompletionSource with its outcome: the return value
 * becomes the task's result, and any thrown Exception becomes its failure.
 */
package o;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DialogTaskRunnable implements Runnable {
    private TaskCallable task;
    private TaskCompletionSource completionSource;

    public DialogTaskRunnable(TaskCallable taskCallable, TaskCompletionSource taskCompletionSource) {
        this.task = taskCallable;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        TaskCallable taskCallable = this.task;
        TaskCompletionSource taskCompletionSource = this.completionSource;
        // A checked or runtime Exception from call() fails the task instead of propagating out of
        // run(); Errors are not caught.
        try {
            taskCompletionSource.setResult(taskCallable.call());
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }
}
