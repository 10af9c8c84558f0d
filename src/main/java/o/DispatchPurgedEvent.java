/*
 * Carries a purged Dispatch and, when delivered, hands it to a DispatchPurgedListener; it passes
 * DispatchPurgedListener.class to the superclass.
 */
package o;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.DispatchPurgedListener;

import java.util.EventListener;

public final class DispatchPurgedEvent extends ListenerDelivery
{
    private final Dispatch dispatch;
    
    public DispatchPurgedEvent(final Dispatch dispatch) {
        super(DispatchPurgedListener.class);
        // A null dispatch is rejected with IllegalArgumentException, so deliver always has a
        // non-null value.
        if (dispatch != null) {
            this.dispatch = dispatch;
            return;
        }
        throw new IllegalArgumentException();
    }
    
    @Override
    public final void deliver(final EventListener eventListener) {
        ((DispatchPurgedListener)eventListener).onDispatchPurged(this.dispatch);
    }
}
