/*
 * Runnable that holds an error name and code and, when run, passes them to onError of the holder's
 * callback. That callback must be a MinDistanceRequest.Callback.
 */
package o;

public final class ServicesModule_ProvidesSdkLifecycleManagerFactory implements Runnable {

    @Override
    public final void run() {
        ((MinDistanceRequest.Callback) this.holderSource.callback).onError(this.name, this.code);
    }

    private MinDistanceRequest holderSource;
    private String name;
    private int code;

    public ServicesModule_ProvidesSdkLifecycleManagerFactory(MinDistanceRequest holder, String name, int code) {
        this.holderSource = holder;
        this.name = name;
        this.code = code;
    }
}
