/*
 * Pairs a collection of items with the id generator used alongside them.
 */
package o;

import java.util.Collection;

public final class Base64Variant {
    public final Collection<Item> items;
    public final IdGenerator objectIdGenerator;

    public Base64Variant(Collection<Item> items, IdGenerator objectIdGenerator) {
        // Locks the supplied collection itself while storing its reference.
        synchronized(items) {
            this.items = items;
        }

        this.objectIdGenerator = objectIdGenerator;
    }
}
