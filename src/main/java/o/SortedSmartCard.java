/*
 * Lazily sorted view of another Sequence: each iterator() call copies the current source elements
 * into a new list, sorts that copy with the comparator and iterates it, so later changes to the
 * source appear on the next iteration.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SortedSmartCard implements Sequence {
    private Comparator comparator;
    private Sequence source;

    public SortedSmartCard(Sequence sequence, Comparator comparator) {
        this.source = sequence;
        this.comparator = comparator;
    }

    @Override // o.Sequence
    public final Iterator iterator() {
        Sequence sequence = this.source;
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        List list = (List) SequencesKt.toCollection(sequence, (Collection) new ArrayList());
        Comparator comparator = this.comparator;
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        // Lists of zero or one element skip sorting; [3, 1, 2] in natural order yields 1, 2, 3.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
        return list.iterator();
    }
}
