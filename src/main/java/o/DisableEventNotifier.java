/*
 * Delivers a disable event to DisableListener listeners. The base class is given the listener
 * type, and deliver() casts each listener it receives and calls onDisable with the stored Tealium
 * instance.
 */
package o;

import com.tealium.internal.listeners.DisableListener;
import com.tealium.library.Tealium;

import java.util.EventListener;

public final class DisableEventNotifier extends ListenerDelivery {
    private final Tealium tealium;

    public DisableEventNotifier(Tealium tealium) {
        super(DisableListener.class);
        this.tealium = tealium;
        // A null instance makes construction fail, so deliver() never passes null on.
        if (tealium == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void deliver(EventListener eventListener) {
        ((DisableListener) eventListener).onDisable(this.tealium);
    }
}
