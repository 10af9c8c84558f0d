package o;

import java.util.List;

/** The groups of an expandable list and which of them are expanded (none at first). */
public final class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public final boolean[] expandedGroups;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroups = new boolean[groups.size()];
    }

    /** The group, or the group and child, at a flat row: each group's row, then its children while it is expanded. */
    public ExpandableListPosition getListPosition(int flatPosition) {
        int row = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (row == 0) {
                return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flatPosition);
            }
            List items = groups.get(i).items;
            int children = expandedGroups[i] && items != null ? items.size() : 0;
            if (--row < children) {
                return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, row, flatPosition);
            }
            row -= children;
        }
        throw new IllegalArgumentException("No row " + flatPosition);
    }
}
