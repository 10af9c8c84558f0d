package o;

/**
 * Hands key and code to the request's listener, which must implement
 * RichiestaPagamentoRemotoSaldoRequest.Listener.
 */
public final class DispatchTask implements Runnable
{
    private String key;

    private int code;

    private RichiestaPagamentoRemotoSaldoRequest target;

    @Override
    public final void run() {
        ((RichiestaPagamentoRemotoSaldoRequest.Listener) target.listener).dispatch(key, code);
    }

    public DispatchTask(RichiestaPagamentoRemotoSaldoRequest target, String key, int code) {
        this.target = target;
        this.key = key;
        this.code = code;
    }
}
