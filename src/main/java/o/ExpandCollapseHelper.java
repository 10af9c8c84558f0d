package o;

/** An expandable list with the listener that its toggles are told to. */
public final class ExpandCollapseHelper {
    final ExpandableList expandableList;
    final ItemRangeListener listener;

    public ExpandCollapseHelper(ExpandableList expandableList, ItemRangeListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }
}
