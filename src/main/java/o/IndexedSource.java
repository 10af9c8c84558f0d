/*
 * A Source that can also hand out a further Source for a given int index.
 */
package o;

public interface IndexedSource<T> extends Source<T>
{
    Source<T> at(int index);
}
