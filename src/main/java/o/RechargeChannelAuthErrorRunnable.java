package o;

/**
 * Forwards the stored SSO error and status code to the task's listener (onHttpError).
 */
public final class RechargeChannelAuthErrorRunnable implements Runnable {
    private RechargeChannelTask task;
    private String key;
    private int code;

    @Override
    public final void run() {
        this.task.listener.onHttpError(this.key, this.code);
    }

    public RechargeChannelAuthErrorRunnable(RechargeChannelTask rechargeChannelTask, String key, int code) {
        this.task = rechargeChannelTask;
        this.key = key;
        this.code = code;
    }
}
