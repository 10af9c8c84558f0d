/*
 * Implements setAllowEnterTransitionOverlap by forwarding each cancelAll call to a wrapped
 * instance, so its answer is whatever that delegate returns.
 */
package o;

public class DelegatingOverlapChecker implements setAllowEnterTransitionOverlap {
    private setAllowEnterTransitionOverlap delegate;

    public DelegatingOverlapChecker(setAllowEnterTransitionOverlap overlapChecker) {
        this.delegate = overlapChecker;
    }

    @Override
    public boolean cancelAll(performDestroy destroy) {
        return this.delegate.cancelAll(destroy);
    }

    public DelegatingOverlapChecker() {
    }
}
