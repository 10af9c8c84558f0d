/*
 * Runnable that saves the captured SessionInfo through the owning DmcRequestFactory's sessionStore
 * when run, after checking that neither captured value is null. This lets the save happen later,
 * on whichever thread executes it.
 */
package o;

import com.ixdebex.model.session.SessionInfo;

public final class SessionSaveTask implements Runnable
{
    private SessionInfo sessionInfo;

    private DmcRequestFactory owner;

    @Override
    public final void run() {
        final DmcRequestFactory owner = this.owner;
        final SessionInfo sessionInfo = this.sessionInfo;

        Checks.requireNonNull(owner, "this$0");
        Checks.requireNonNull(sessionInfo, "$sessionInfo");

        owner.sessionStore.store(sessionInfo);
    }

    public SessionSaveTask(DmcRequestFactory dmcRequestFactory, SessionInfo sessionInfo) {
        owner = dmcRequestFactory;
        this.sessionInfo = sessionInfo;
    }
}
