/*
 * Lazily filters another sequence, keeping each element whose predicate result equals sendWhen.
 * With sendWhen false and a predicate x > 2 over [1, 3, 2], iteration yields 1 then 2.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Product<T> implements addSmartCard<T> {
    private final addSmartCard<T> sequence;
    private final boolean sendWhen;
    private final setProgressivoDaTransazione<T, Boolean> predicate;

    public Product(addSmartCard<? extends T> sequence, boolean sendWhen, setProgressivoDaTransazione<? super T, Boolean> predicate) {
        getIdEmettitoreCarta.notify(sequence, "sequence");
        getIdEmettitoreCarta.notify(predicate, "predicate");
        // These casts widen the wildcard types so the iterator can read from the sequence and call
        // the predicate as plain T.
        this.sequence = (addSmartCard) sequence;
        this.sendWhen = sendWhen;
        this.predicate = (setProgressivoDaTransazione) predicate;
    }

    public static final setProgressivoDaTransazione getPredicate(Product product) {
        return product.predicate;
    }

    public static final addSmartCard getSequence(Product product) {
        return product.sequence;
    }

    public static final boolean getSendWhen(Product product) {
        return product.sendWhen;
    }

    @Override
    public final Iterator<T> cancel() {
        // Each cancel call captures this instance, so several iterators can walk the same sequence
        // independently.
        final Product<T> currentSequence = this;
        return new Iterator<T>() {
            private final Iterator<T> iterator;
            // -1: next element not computed yet, 0: no more elements, 1: nextItem is ready
            private int state;
            private T nextItem;

            {
                this.iterator = getSequence(currentSequence).cancel();
                this.state = -1;
            }

            // Advances the source until a matching element is found. If the source runs out, state
            // becomes 0 and stays there.
            private void calcNext() {
                while(this.iterator.hasNext()) {
                    T obj = this.iterator.next();
                    if (((Boolean)getPredicate(currentSequence).invoke(obj) == getSendWhen(currentSequence))) {
                        this.nextItem = obj;
                        this.state = 1;
                        return;
                    }
                }

                this.state = 0;
            }

            @Override
            public T next() {
                // Lets next work without a prior hasNext call by computing the element on demand.
                if (this.state == -1) {
                    this.calcNext();
                }

                if (this.state == 0) {
                    throw new NoSuchElementException();
                } else {
                    T result = this.nextItem;
                    // Clearing nextItem drops the reference, and resetting state to -1 makes the
                    // following call search again.
                    this.nextItem = null;
                    this.state = -1;
                    return result;
                }
            }

            @Override
            public boolean hasNext() {
                // Repeated hasNext calls don't skip elements, because the search runs only while
                // state is -1.
                if (this.state == -1) {
                    this.calcNext();
                }
                return this.state == 1;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
