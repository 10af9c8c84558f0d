/*
 * Runnable that holds an error name and code and, when run, passes them to onHttpError of the
 * options' callback. That callback must be a LocationRequestOptions.Callback.
 */
package o;

public final class ServicesModule_ProvidesEventBusFactory implements Runnable {

    @Override
    public final void run() {
        ((LocationRequestOptions.Callback) this.options.callback).onHttpError(this.name, this.code);
    }

    private LocationRequestOptions options;
    private String name;
    private int code;

    public ServicesModule_ProvidesEventBusFactory(LocationRequestOptions holder, String name, int code) {
        this.options = holder;
        this.name = name;
        this.code = code;
    }
}
