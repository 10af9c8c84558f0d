/*
 * Extends the base filter so it also requires entries not accessed recently.
 */
package o;

final class MaxAgeFilter extends BaseFilter {
    private int ttl;

    MaxAgeFilter(Store store, int ttl) {
        super(store);
        this.ttl = ttl;
    }

    @Override
    public boolean accept(Entry entry) {
        int d = entry.getNow();
        // With now 100 and ttl 30, only a lastAccess below 70 passes.
        return super.accept(entry) && entry.lastAccess < d - ttl;
    }
}
