/*
 * Runnable that stores an error name and code and, when run, passes them to onError of the
 * injector's callback. That callback must be a MappGeofencingClient_MembersInjector.Default, or
 * the cast throws.
 */
package o;

public final class ServicesComponent$CleanCommandStoreCommand implements Runnable {

    @Override
    public final void run() {
        ((MappGeofencingClient_MembersInjector.Default) this.injector.callback).onError(this.name, this.code);
    }

    private MappGeofencingClient_MembersInjector injector;
    private String name;
    private int code;

    public ServicesComponent$CleanCommandStoreCommand(MappGeofencingClient_MembersInjector mapApplicationComponent, String name, int code) {
        this.injector = mapApplicationComponent;
        this.name = name;
        this.code = code;
    }
}
