/*
 * Wraps a comparator so it accepts nulls, settling null cases itself and passing only two non-null
 * values to the wrapped comparator.
 */
package o;

import java.util.Comparator;

public final class NullSafeComparator<T> implements Comparator {
    private Comparator<? super T> comparator;

    public NullSafeComparator(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    // Nulls sort after all non-null values.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Identical references, including two nulls, compare equal without calling the wrapped
        // comparator.
        if (obj == obj2) {
            return 0;
        }
        if (obj == null) {
            return 1;
        }
        if (obj2 == null) {
            return -1;
        }
        return this.comparator.compare((T) obj, (T) obj2);
    }
}
