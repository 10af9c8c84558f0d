/*
 * Adapts a Sequence to a Java Iterable by returning the sequence's own iterator on each call.
 */
package o;

import java.util.Iterator;

public final class SmartCardIterable implements Iterable {
    private Sequence source;

    public SmartCardIterable(Sequence sequence) {
        this.source = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.source.iterator();
    }
}
