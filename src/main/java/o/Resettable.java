package o;

/**
 * Package-private, so only types in this package can implement it.
 */
interface Resettable {

    void reset();
}
