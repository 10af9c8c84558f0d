/*
 * Static mutable char and index shared process-wide, with a lock object.
 */
package app;

public final class SharedCharState {
    public static int index = 0;
    public static final Object LOCK = new Object();
    public static char value;
}
