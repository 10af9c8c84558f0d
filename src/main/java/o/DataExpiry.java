/*
 * Holds a single shared instance of a class with no state.
 */
package o;

public final class DataExpiry {

    private DataExpiry() {
    }

    public static final DataExpiry INSTANCE = new DataExpiry();
}
