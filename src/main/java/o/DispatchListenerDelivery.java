/*
 * Delivers one stored Dispatch to listeners of type PopulateDispatchListener by calling
 * onPopulateDispatch on each listener passed to deliver.
 */
package o;

import com.tealium.internal.data.Dispatch;
import com.tealium.internal.listeners.PopulateDispatchListener;
import java.util.EventListener;

public final class DispatchListenerDelivery extends ListenerDelivery {
    private final Dispatch dispatch;

    public DispatchListenerDelivery(Dispatch dispatch) {
        super(PopulateDispatchListener.class);
        this.dispatch = dispatch;
        // A null dispatch is rejected here, after the superclass constructor has already run.
        if (dispatch == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void deliver(EventListener eventListener) {
        ((PopulateDispatchListener) eventListener).onPopulateDispatch(this.dispatch);
    }
}
