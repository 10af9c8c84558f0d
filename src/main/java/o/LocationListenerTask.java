/*
 * Holds a key and an int code and, when run, passes them to the listener held by the
 * LocationReceiver, reached through its BaseNetworkTask form.
 */
package o;

public final class LocationListenerTask implements Runnable
{
    private LocationReceiver receiver;
    private String key;
    private int code;
    
    @Override
    public final void run() {
        ((LocationReceiver.Listener)((BaseNetworkTask)this.receiver).listener).handle(this.key, this.code);
    }
    
    public LocationListenerTask(final LocationReceiver receiver, final String key, final int code) {
        this.receiver = receiver;
        this.key = key;
        this.code = code;
    }
}
