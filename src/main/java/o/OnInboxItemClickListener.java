package o;

/**
 * Hears a tap on a row of the inbox list, by its position.
 */
public interface OnInboxItemClickListener {
    void onItemClicked(int position);
}
