/*
 * Runnable that holds an error name and code and, when run, passes them to onError of the
 * provider's callback. That callback must be a PriorityRequest.Default.
 */
package o;

public final class ServicesModule_ProvidesContextFactory implements Runnable {

    @Override
    public final void run() {
        ((PriorityRequest.Default) this.provider.callback).onError(this.name, this.code);
    }

    private PriorityRequest provider;
    private String name;
    private int code;

    public ServicesModule_ProvidesContextFactory(PriorityRequest containerHolder, String name, int code) {
        this.provider = containerHolder;
        this.name = name;
        this.code = code;
    }
}
