/*
 * Adapts a single Iterator into an IterableSource and wraps that source in an OrderCarnet.
 */
package app;

import java.util.Iterator;

public class Sequences extends SequencesBase {
    /**
     * Creates a sequence wrapping the given iterator.
     */
    public final static <T> IterableSource<T> asSequence(final Iterator<? extends T> iterator) {
        NullChecks.checkParameterNotNull(iterator, "<this>");
        // Every iterator() call returns the same supplied iterator, so this source's elements can
        // be traversed only once.
        IterableSource<T> sequence = (IterableSource<T>)new IterableSource<T>() {
            @Override
            public final Iterator<T> iterator() {
                return (Iterator<T>)iterator;
            }
        };
        NullChecks.checkParameterNotNull(sequence, "<this>");
        return (IterableSource<T>)new OrderCarnet((IterableSource<? extends Object>)sequence);
    }
}
