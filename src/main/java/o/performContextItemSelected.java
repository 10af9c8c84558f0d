/*
 * Returns a copy of rect shifted right until its right edge reaches right; the input rect is never
 * modified.
 */
package o;

import android.graphics.Rect;

final class performContextItemSelected implements onContextItemSelected {
    performContextItemSelected() {
    }

    @Override
    public final Rect notify(int i, int right, Rect rect) {
        rect = new Rect(rect);
        if (rect.right < right) {
            rect.left += right - rect.right;
            rect.right = right;
        }
        return rect;
    }
}
