/*
 * Lazy mapping view over another IterableSource. Each iterator() call opens a new iterator on the
 * source and applies the transformer to one element per next(), so nothing is computed before
 * iteration and results are not cached. The returned iterator is read-only.
 */
package app;

import java.util.Iterator;

/**
 * A sequence which returns the results of applying the given {@code transformer} function to the values in the original sequence.
 */
public final class MappedSequence<T, R> implements IterableSource<R> {
    private final IterableSource<T> sequence;
    private final Transformer<T, R> transformer;

    /**
     * Both arguments must be non-null. The casts only drop wildcards, since the source is only
     * read as T and the transformer only consumes T and yields R.
     */
    public MappedSequence(IterableSource<? extends T> sequence, Transformer<? super T, ? extends R> transformer) {
        NullChecks.checkParameterNotNull(sequence, "sequence");
        NullChecks.checkParameterNotNull(transformer, "transformer");
        this.sequence = (IterableSource<T>)sequence;
        this.transformer = (Transformer<T, R>)transformer;
    }

    /**
     * Static accessors that the anonymous iterator uses to reach the fields.
     */
    public final static IterableSource sequenceOf(final MappedSequence mappedSequence) {
        return mappedSequence.sequence;
    }

    public final static Transformer transformerOf(final MappedSequence mappedSequence) {
        return mappedSequence.transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        final MappedSequence<T, R> self = this;
        return (Iterator<R>)new Iterator<R>() {
            private final Iterator<T> source;
            
            {
                this.source = MappedSequence.sequenceOf(self).iterator();
            }
            
            @Override
            public final R next() {
                return (R)MappedSequence.transformerOf(self).invoke(this.source.next());
            }
            
            @Override
            public final boolean hasNext() {
                return this.source.hasNext();
            }
            
            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
