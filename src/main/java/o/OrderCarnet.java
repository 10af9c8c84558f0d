/*
 * An AtomicReference holds the wrapped sequence until the first iterator() call takes it.
 */
package o;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

// Wraps a sequence so that its iterator can be obtained only once.
public final class OrderCarnet<T> implements ElementSequence<T> {
    private final AtomicReference<ElementSequence<T>> source;

    @Override
    public final Iterator<T> iterator() {
        // getAndSet(null) is atomic, so if two threads call at once only one gets the sequence;
        // every later call sees null and throws.
        ElementSequence<T> sequence = source.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }

    public OrderCarnet(ElementSequence<? extends T> sequence) {
        NullChecks.checkParameter(sequence, "sequence");
        this.source = new AtomicReference<>((ElementSequence<T>) sequence);
    }
}
