/*
 * Adds every element of an iterable to a collection and reports whether the collection changed.
 */
package o;

import java.util.Collection;
import java.util.Iterator;

public class CollectionUtils extends CollectionsBase {
    public static final <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> iterable) {
        Checks.checkParameterNotNull(collection, "<this>");
        Checks.checkParameterNotNull(iterable, "elements");
        // Collections use one bulk addAll; other iterables are added one by one, returning true if
        // any add changed the target, so an empty iterable gives false.
        if (iterable instanceof Collection) {
            return collection.addAll((Collection) iterable);
        }
        boolean changed = false;
        Iterator<? extends T> it = iterable.iterator();
        while (it.hasNext()) {
            if (collection.add(it.next())) {
                changed = true;
            }
        }
        return changed;
    }
}
