/*
 * A named property accessor: subclasses supply get, and set always throws
 * UnsupportedOperationException naming the property.
 */
package o;

public abstract class ReadOnlyProperty<T, V> {
    public final String name;

    public abstract V get(T thisRef);

    public void set(T t, V v) {
        throw new UnsupportedOperationException("Property " + name + " is read-only");
    }

    public ReadOnlyProperty(String name) {
        this.name = name;
    }
}
