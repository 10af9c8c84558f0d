/*
 * Tasks API success continuation that ignores the previous result and returns the provider's next
 * task, so the chain continues only after success.
 */
package o;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class TaskSuccessContinuation implements SuccessContinuation {
    private TaskProvider provider;

    public TaskSuccessContinuation(TaskProvider provider) {
        this.provider = provider;
    }

    public final Task then(Object result) {
        return this.provider.nextTask();
    }
}
