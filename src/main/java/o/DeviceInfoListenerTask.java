/*
 * Holds a key and an int code from construction, and when run passes them to the listener held by
 * the DeviceInfoHandler, reached through its BaseNetworkTask form.
 */
package o;

public final class DeviceInfoListenerTask implements Runnable
{
    private DeviceInfoHandler handler;
    private String key;
    private int code;
    
    @Override
    public final void run() {
        ((DeviceInfoHandler.Listener)((BaseNetworkTask)this.handler).listener).handle(this.key, this.code);
    }
    
    public DeviceInfoListenerTask(final DeviceInfoHandler handler, final String key, final int code) {
        this.handler = handler;
        this.key = key;
        this.code = code;
    }
}
