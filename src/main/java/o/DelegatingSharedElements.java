/*
 * Abstract base whose cancel forwards to a delegate; with the no-argument constructor the delegate
 * stays null.
 */
package o;

public abstract class DelegatingSharedElements implements setSharedElementNames {
    private setSharedElementNames delegate;

    public DelegatingSharedElements() {
    }

    public DelegatingSharedElements(setSharedElementNames delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean cancel(performDestroy destroy) {
        return this.delegate.cancel(destroy);
    }
}
