/*
 * Runnable that holds an error name and code and, when run, passes them to onError of the
 * provider's callback. That callback must be a SystemLocationProvider.Callback.
 */
package o;

public final class ServicesModule_ProvidesUpdatesDecisionEngineFactory implements Runnable {

    @Override
    public final void run() {
        ((SystemLocationProvider.Callback) this.provider.callback).onError(this.name, this.code);
    }

    private SystemLocationProvider provider;
    private String name;
    private int code;

    public ServicesModule_ProvidesUpdatesDecisionEngineFactory(SystemLocationProvider holder, String name, int code) {
        this.provider = holder;
        this.name = name;
        this.code = code;
    }
}
