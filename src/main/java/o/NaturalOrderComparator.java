/*
 * Singleton comparator that orders objects by their own compareTo, and whose reversed view is a
 * separate reverse-order singleton.
 */
package o;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    private NaturalOrderComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        Comparable first = (Comparable) t;
        Comparable second = (Comparable) t2;
        NullChecks.checkParameterNotNull(first, "a");
        NullChecks.checkParameterNotNull(second, "b");
        return first.compareTo(second);
    }

    @Override // java.util.Comparator
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator) ReverseOrderComparator.INSTANCE;
    }
}
