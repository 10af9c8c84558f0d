/*
 * Hands a session id to a SessionStartedListener through onSessionStarted.
 */
package o;

import com.tealium.internal.listeners.SessionStartedListener;

public final class SessionStartedDelivery extends ListenerDelivery<SessionStartedListener>
{
    /**
     * No null check is made here, so a null id is passed through unchanged.
     */
    private String sessionId;
    
    public SessionStartedDelivery(final String sessionId) {
        super(SessionStartedListener.class);
        this.sessionId = sessionId;
    }
    
    @Override
    public final void deliver(final SessionStartedListener listener) {
        listener.onSessionStarted(this.sessionId);
    }
}
