/*
 * Wraps a view's WindowId as a Keys.Key, so keys made from views in the same window compare and
 * hash equal.
 */
package o;

import android.view.View;
import android.view.WindowId;

class WindowIdKey implements Keys.Key {
    private final WindowId windowId;

    WindowIdKey(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdKey
                && ((WindowIdKey) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
