/*
 * Stand-in for the Tealium library's message router, under the name its "_config" remote command
 * (o/ConfigRemoteCommand) calls it: hands each message to the listeners of the message's type.
 */
package o;

import java.util.Arrays;
import java.util.EventListener;
import java.util.List;

public final class TraceHandler {
    private final List<EventListener> listeners;

    public TraceHandler(EventListener... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    @SuppressWarnings("unchecked")
    public void handle(ListenerDelivery message) {
        for (EventListener listener : listeners) {
            if (message.eventType.isInstance(listener)) {
                message.deliver(listener);
            }
        }
    }
}
