/*
 * A Runnable that, when run, builds a LoadTask for the stored activity, name and tag, with a
 * LoadControllerCallback for the same controller, name and tag, and submits it to the controller
 * environment's executor.
 */
package o;

import android.app.Activity;

public final class LoadTaskStarter implements Runnable {
    private LoadController task;
    private Activity activity;
    private String name;
    private String tag;

    @Override
    public final void run() {
        ExecutorHolder executors = this.task.environment.getExecutors();
        LoadControllerCallback callback = new LoadControllerCallback(this.task, this.name, this.tag);
        LoadTask loadTask = new LoadTask(this.activity, this.name, this.tag, 0L, callback);
        // run() returns once the task is handed off, without waiting for it to finish.
        executors.executor.execute(loadTask);
    }

    public LoadTaskStarter(LoadController task, Activity activity, String name, String tag) {
        this.task = task;
        this.activity = activity;
        this.name = name;
        this.tag = tag;
    }
}
