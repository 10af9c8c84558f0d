/*
 * Orders ErrorLogEntry objects newest first: 9 precedes 5 because the comparison is reversed. A
 * null left timestamp sorts first, and a null right one sorts last.
 */
package o;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        ErrorLogEntry rightEntry = (ErrorLogEntry) right;
        Long first = ((ErrorLogEntry) left).timestamp;
        if (first == null) {
            return -1;
        }
        Long second = rightEntry.timestamp;
        if (second == null) {
            return 1;
        }
        return second.compareTo(first);
    }
}
