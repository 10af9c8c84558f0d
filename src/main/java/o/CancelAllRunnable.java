package o;

/**
 * When run, passes tag and id to the task's listener as its SSO error (onHttpError).
 */
public final class CancelAllRunnable implements Runnable {
    private CardCloudTask task;
    private String tag;
    private int id;

    public CancelAllRunnable(CardCloudTask task, String tag, int id) {
        this.task = task;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public final void run() {
        task.callback.onHttpError(tag, id);
    }
}
