/*
 * Presents a getApxDpl as an unmodifiable List of strings, reading elements, size and iterators
 * from the delegate on every call and casting values to String. Changes made through the delegate
 * therefore show up here. Mutators inherited from AbstractList, the notify method, and the remove,
 * set and add methods of both iterators throw UnsupportedOperationException.
 */
package o;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList<String> implements getApxDpl, RandomAccess {

    /**
     * Package-visible so the anonymous iterators can reach it through ReadOnlyStringList.this.
     */
    final getApxDpl delegate;

    public ReadOnlyStringList(getApxDpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object cancelAll(int i) {
        return this.delegate.cancelAll(i);
    }

    @Override
    public final String get(int i) {
        // The cast throws ClassCastException if the delegate holds something other than a String
        // at index i.
        return (String) this.delegate.get(i);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final void notify(onPushDismissed dismissed) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<?> cancelAll() {
        return this.delegate.cancelAll();
    }

    @Override
    public final getApxDpl asInterface() {
        // Already read-only, so it returns itself rather than building another wrapper.
        return this;
    }

    @Override
    public final ListIterator<String> listIterator(int i) {
        // Bounds checking for i is left to the delegate's listIterator, since the index is passed
        // through unchanged.
        return new ListIterator<String>() {
            private ListIterator<String> iterator;

            {
                // The delegate iterator is created once, when this anonymous iterator is built,
                // and every later call moves that one cursor.
                this.iterator = ReadOnlyStringList.this.delegate.listIterator(i);
            }

            @Override
            public final boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public final String next() {
                return (String) this.iterator.next();
            }

            @Override
            public final boolean hasPrevious() {
                return this.iterator.hasPrevious();
            }

            @Override
            public final String previous() {
                return (String) this.iterator.previous();
            }

            @Override
            public final int nextIndex() {
                return this.iterator.nextIndex();
            }

            @Override
            public final int previousIndex() {
                return this.iterator.previousIndex();
            }

            @Override
            public final void remove() {
                // All three mutators throw, so the delegate cannot be changed through an iterator
                // from this list.
                throw new UnsupportedOperationException();
            }

            @Override
            public final void set(String str) {
                throw new UnsupportedOperationException();
            }

            @Override
            public final void add(String str) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public final Iterator<String> iterator() {
        return new Iterator<String>() {
            // Grabbed when the anonymous iterator is constructed, so each call to iterator() gets
            // a fresh cursor from the delegate.
            private Iterator<String> iterator = ReadOnlyStringList.this.delegate.iterator();

            @Override
            public final boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public final String next() {
                return (String) this.iterator.next();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
