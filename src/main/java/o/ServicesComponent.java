/*
 * Runnable that holds an error name and code and, when run, passes them to onError of the
 * provider's callback, which must be a BestProviderRequest.Default.
 */
package o;

public final class ServicesComponent implements Runnable {

    @Override
    public final void run() {
        ((BestProviderRequest.Default) this.provider.callback).onError(this.name, this.code);
    }

    private BestProviderRequest provider;
    private String name;
    private int code;

    public ServicesComponent(BestProviderRequest holder, String name, int code) {
        this.provider = holder;
        this.name = name;
        this.code = code;
    }
}
