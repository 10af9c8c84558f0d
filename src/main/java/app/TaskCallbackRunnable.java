/*
 * Holds a task, a message and a code, and only calls the task's listener with onResult(message,
 * code) once run() is executed.
 */
package app;

public final class TaskCallbackRunnable implements Runnable {
    private ResourceLoadTask task;
    private String message;
    private int code;

    @Override
    public final void run() {
        // The task's listener must be a ResultDispatcher.Listener, or the cast below throws
        // ClassCastException.
        BaseNetworkTask baseNetworkTask = this.task;
        String message = this.message;
        int code = this.code;
        ((ResultDispatcher.Listener) baseNetworkTask.listener).onResult(message, code);
    }

    public TaskCallbackRunnable(ResourceLoadTask task, String message, int code) {
        this.task = task;
        this.message = message;
        this.code = code;
    }
}
