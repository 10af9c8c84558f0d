/*
 * Holds a public static counter and a lock object for shared use.
 */
package app;

public final class SharedState {
    public static int counter;
    public static final Object lock = new Object();
}
