/*
 * Static mutable counters shared process-wide, together with a lock object.
 */
package app;

public final class SharedCounters {
    public static int count = 0;
    public static int index;
    public static int offset;
    public static final Object LOCK = new Object();
}
