/*
 * Adapts a TaskResultHelper to a Play services Continuation. When the task completes, then passes
 * it together with 0L and the map given at construction to handleResult, and returns whatever that
 * yields.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class MapContinuation implements Continuation {
    private TaskResultHelper helper;
    private Map params;

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return this.helper.handleResult(task, 0L, this.params);
    }

    public MapContinuation(TaskResultHelper taskResultHelper, Map map) {
        this.helper = taskResultHelper;
        this.params = map;
    }
}
