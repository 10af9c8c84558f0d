/*
 * Holds one event that is delivered to a listener of a fixed type.
 */
package o;

import java.util.EventListener;

public abstract class ListenerDelivery<T extends EventListener>
{
    public final Class<T> eventType;
    
    public ListenerDelivery(final Class<T> eventType) {
        // A null type is rejected with IllegalArgumentException.
        if (eventType != null) {
            this.eventType = eventType;
            return;
        }
        throw new IllegalArgumentException();
    }
    
    public abstract void deliver(final T p0);
}
