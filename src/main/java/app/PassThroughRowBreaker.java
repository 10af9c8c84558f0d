/*
 * Row breaker decorator that adds no rule of its own and returns the wrapped breaker's decision.
 */
package app;

public final class PassThroughRowBreaker extends RowBreakerDecorator {

    public PassThroughRowBreaker(RowBreakerSettings isAnimatorEnd, RowBreaker isWaitingForDestroy) {
        super(isWaitingForDestroy);
    }

    @Override
    public final boolean isRowBroken(AbstractLayouter war) {
        return super.isRowBroken(war);
    }
}
