/*
 * Describes one row of an expandable list by its type (GROUP or CHILD), group index, child index
 * and flat position. Instances come from obtain, which reuses one from a shared pool when the pool
 * holds any and otherwise allocates a new one. Equality and hashing use all four fields.
 */
package o;

import java.util.ArrayList;

@SuppressWarnings("unused") public final class ExpandableListPosition {
    public static final int GROUP = 2;
    public static final int CHILD = 1;
    /**
     * Used only as the pool list's initial capacity.
     */
    private static final int MAX_POOL_SIZE = 5;
    private static ArrayList<ExpandableListPosition>
            pool = new ArrayList<>(MAX_POOL_SIZE);

    public int groupPos;
    public int childPos;
    private int flatListPos;
    public int type;

    private ExpandableListPosition() {
    }

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos,
                                                 int flatListPos) {
        ExpandableListPosition elp = getRecycledOrCreate();
        elp.type = type;
        elp.groupPos = groupPos;
        elp.childPos = childPos;
        elp.flatListPos = flatListPos;
        return elp;
    }

    private static ExpandableListPosition getRecycledOrCreate() {
        ExpandableListPosition elp;
        // The pool is static and shared, so removal happens under its lock. A new instance already
        // has zeroed fields and is returned directly, while a pooled one is zeroed after the lock
        // is released.
        synchronized (pool) {
            if (pool.size() > 0) {
                elp = pool.remove(0);
            } else {
                return new ExpandableListPosition();
            }
        }
        elp.groupPos = 0;
        elp.childPos = 0;
        elp.flatListPos = 0;
        elp.type = 0;
        return elp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ExpandableListPosition position =
                (ExpandableListPosition) o;

        if (groupPos != position.groupPos) {
            return false;
        }
        if (childPos != position.childPos) {
            return false;
        }
        if (flatListPos != position.flatListPos) {
            return false;
        }
        return type == position.type;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with a multiplier of 31, so equal
        // positions get equal hashes.
        int result = groupPos;
        result = 31 * result + childPos;
        result = 31 * result + flatListPos;
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{"
                + "groupPos=" + groupPos
                + ", childPos=" + childPos
                + ", flatListPos=" + flatListPos
                + ", type=" + type
                + '}';
    }
}
