/*
 * Holds a single decision that is reached once and then reused. On the first apply,
 * prepareDecision computes a value and resolve stores it into _consensus with an atomic
 * compare-and-set. Every apply passes the stored decision to onDecided and returns it.
 */
package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class CurrentAccessTokenExpirationBroadcastReceiver<T> extends JacksonAnnotationsInside {
    /**
     * newUpdater needs _consensus to be a volatile Object field with this exact name, or class
     * loading fails.
     */
    private static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(CurrentAccessTokenExpirationBroadcastReceiver.class, Object.class, "_consensus");
    public volatile Object _consensus = Sentinels.UNDECIDED;

    public abstract Object prepareDecision();

    public abstract void onDecided(T target, Object decision);

    // Stores the first decision only; later calls get that one back
    public final Object resolve(Object newRes) {
        DebugChecks.check();
        Object curRes = _consensus;
        if (curRes != Sentinels.UNDECIDED) {
            return curRes;
        }
        if (updater.compareAndSet(this, Sentinels.UNDECIDED, newRes)) {
            return newRes;
        }
        // The compare-and-set lost, so another thread's decision is stored and is returned
        // instead.
        return _consensus;
    }

    @Override
    public final Object apply(Object param) {
        Object curRes = _consensus;
        if (curRes == Sentinels.UNDECIDED) {
            // Several threads may call prepareDecision at once, but only the first result stored
            // is kept.
            curRes = resolve(prepareDecision());
        }
        onDecided((T) param, curRes);
        return curRes;
    }
}
