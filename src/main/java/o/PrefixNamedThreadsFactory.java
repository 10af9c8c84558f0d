/*
 * Adapts a Task continuation so that, once a task completes, its name and the task are handed to
 * the target's INotificationSideChannel, and the same task is returned unchanged.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class PrefixNamedThreadsFactory implements Continuation {
    private isPackageAvailable target;
    private String name;

    public PrefixNamedThreadsFactory(isPackageAvailable target, String name) {
        this.target = target;
        this.name = name;
    }

    @Override
    public final Object then(Task task) throws Exception {
        this.target.INotificationSideChannel(this.name, task);
        return task;
    }
}
