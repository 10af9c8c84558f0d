package o;

/**
 * Hands key and code to the request's listener, which must implement
 * CarnetsTask.Callback (the richiestaPagamentoRemotoSaldo request's).
 */
public final class DispatchTask implements Runnable
{
    private String key;

    private int code;

    private CarnetsTask target;

    @Override
    public final void run() {
        ((CarnetsTask.Callback) target.listener).onHttpError(key, code);
    }

    public DispatchTask(CarnetsTask target, String key, int code) {
        this.target = target;
        this.key = key;
        this.code = code;
    }
}
