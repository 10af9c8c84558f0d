/*
 * Carries a trace name and an enabled flag to TraceUpdateListener instances through
 * ListenerDelivery; deliver casts each listener and calls onTraceUpdate.
 */
package o;

import android.text.TextUtils;

import com.tealium.internal.listeners.TraceUpdateListener;

import java.util.EventListener;

public final class TraceUpdateEvent extends ListenerDelivery {
    private final String traceName;
    private final boolean enabled;

    public TraceUpdateEvent(String traceName, boolean enabled) {
        super(TraceUpdateListener.class);

        // An empty or null name is passed on as null.
        this.traceName = TextUtils.isEmpty(traceName) ? null : traceName;
        this.enabled = enabled;
    }

    @Override
    public void deliver(EventListener listener) {
        ((TraceUpdateListener) listener).onTraceUpdate(traceName, enabled);
    }
}
