package o;

/**
 * When run, passes tag and id to the task's callback, which must be a RechargeTask.Callback.
 */
public final class RechargeRunnable implements Runnable {
    private RechargeTask task;
    private String tag;
    private int id;

    public RechargeRunnable(RechargeTask task, String tag, int id) {
        this.task = task;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public final void run() {
        ((RechargeTask.Callback) task.callback).onResult(tag, id);
    }
}
