/*
 * Wraps a non-null encoding name as a value object: construction rejects null with a
 * NullPointerException, equality and hash both depend only on the name, and toString shows it
 * quoted.
 */
package app;

import java.util.Objects;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        this.name = (String) Objects.requireNonNull(str, "name is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
