/*
 * Singleton comparator ordering Comparables from largest to smallest by calling the second
 * argument's compareTo with the first.
 */
package o;

import java.util.Comparator;

final class ReverseNaturalOrder implements Comparator<Comparable<? super Object>> {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();


    private ReverseNaturalOrder() {
    }

    @Override
    public final int compare(Comparable<? super Object> comparable, Comparable<? super Object> comparable2) {
        getIdEmettitoreCarta.notify((Object) comparable, "a");
        getIdEmettitoreCarta.notify((Object) comparable2, "b");
        // Swapping operands reverses the order: for 3 and 5, 5.compareTo(3) is positive, so 3
        // sorts after 5.
        return comparable2.compareTo(comparable);
    }

    @Override
    public final Comparator<Comparable<? super Object>> reversed() {
        // Returns the stored setTicketsLoaded.cancel comparator rather than wrapping this one.
        return (Comparator) setTicketsLoaded.cancel;
    }
}
