/*
 * Row breaker decorator whose decision is exactly the wrapped breaker's; it adds no break
 * condition of its own.
 */
package app;

public final class DelegatingRowBreaker extends RowBreakerDecorator {

    public DelegatingRowBreaker(RowBreakerSettings isAnimatorEnd, RowBreaker isWaitingForDestroy) {
        super(isWaitingForDestroy);
    }

    @Override
    public final boolean isRowBroken(AbstractLayouter war) {
        return super.isRowBroken(war);
    }
}
