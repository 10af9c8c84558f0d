/*
 * Indexed, named item collection with positional lookup, count and reverse lookup.
 */
package app;

interface ItemSource<T> {
    T getItem(int position);

    String getName();

    int getCount();

    int indexOf(T item);
}
