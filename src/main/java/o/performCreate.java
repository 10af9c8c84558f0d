/*
 * Maps int keys to rect strategies: 48 to the top strategy, 80 to bottom, and both 17 and 16 to
 * one shared centered instance.
 */
package o;

import android.util.SparseArray;

public final class performCreate implements onHiddenChanged {
    private SparseArray<onContextItemSelected> strategies = new SparseArray();

    public performCreate() {
        onContextItemSelected centered = new isPostponed();
        onContextItemSelected top = new performDetach();
        onContextItemSelected bottom = new isMenuVisible();
        this.strategies.put(48, top);
        this.strategies.put(80, bottom);
        this.strategies.put(17, centered);
        this.strategies.put(16, centered);
    }

    @Override
    public final onContextItemSelected cancelAll(int i) {
        onContextItemSelected strategy = (onContextItemSelected) this.strategies.get(i);
        // Unknown keys fall back to the entry for 16, so the result is never null.
        return strategy == null ? (onContextItemSelected) this.strategies.get(16) : strategy;
    }
}
