/*
 * Binds a handler, a timestamp and a parameter map to a Play services task. When the task
 * completes, then passes all three to the handler and returns its result as the continuation's
 * value.
 */
package internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class TaskContinuation implements Continuation {
    private TaskHandler helper;
    private Map params;
    private long timestamp;

    @Override
    public final Object then(Task task) {
        return this.helper.handle(task, this.timestamp, this.params);
    }

    public TaskContinuation(TaskHandler helper, long timestamp, Map params) {
        this.helper = helper;
        this.timestamp = timestamp;
        this.params = params;
    }
}
