/*
 * Row breaker decorator that also ends a row wherever the row cache has a row end recorded for the
 * layouter's current position, besides any break the wrapped breaker reports.
 */
package app;

public final class CachedRowBreaker extends RowBreakerDecorator {

    private RowCacheStorage resumed;

    public CachedRowBreaker(RowCacheStorage rootAnchorView, RowBreaker isWaitingForDestroy) {
        super(isWaitingForDestroy);
        this.resumed = rootAnchorView;
    }

    @Override
    public final boolean isRowBroken(AbstractLayouter war) {
        boolean endsRow = resumed.isRowEnd(war.position);
        return super.isRowBroken(war) || endsRow;
    }
}
