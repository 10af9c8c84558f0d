package o;

/** Told of the rows that a group's toggle inserts or removes in an expandable list. */
public interface ItemRangeListener {
    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);
}
