/*
 * A mutable pair of int coordinates, which starts at (0, 0) when no values are given.
 */
package o;

public final class IntPoint {
    public int x;
    public int y;

    public IntPoint() {
        this(0, 0);
    }

    public IntPoint(int i, int i2) {
        this.x = i;
        this.y = i2;
    }
}
