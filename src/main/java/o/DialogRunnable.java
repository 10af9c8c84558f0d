/*
 * Runs the request's payload through RequestExecutor and completes the TaskCompletionSource with
 * null on success or with the caught exception.
 */
package o;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DialogRunnable implements Runnable {
    private TaskRequest dialog;
    private TaskCompletionSource source;

    public final void run() {
        TaskRequest d = this.dialog;
        TaskCompletionSource tcs = this.source;

        try {
            RequestExecutor.execute(d.payload);
            tcs.setResult(null);
        } catch (Exception e) {
            tcs.setException(e);
        }

    }

    public DialogRunnable(TaskRequest dialog, TaskCompletionSource source) {
        this.dialog = dialog;
        this.source = source;
    }
}
