/*
 * Mutable box for one BitGrid; grid is null until a caller assigns it.
 */
package app;

public final class BitGridHolder {
    public BitGrid grid = null;
}
