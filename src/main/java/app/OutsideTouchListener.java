/*
 * Touch listener for a dialog's window. Touches inside a child view's bounds pass through, and
 * touches outside them are forwarded to the dialog as a modified copy of the event. Those bounds
 * are shifted by the left and top of the rectangle given at construction. The window touch slop
 * read at construction is used to move the copy's position outside the window on older platform
 * versions.
 */
package app;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(16908290);
        int width = findViewById.getWidth() + (this.left + findViewById.getLeft());
        int height = findViewById.getHeight() + (this.top + findViewById.getTop());
        // Returning false leaves an inside touch unhandled here. For example, rect left 10, child
        // left 5 and width 100 give an x range of 15 to 115.
        if (new RectF((float) (this.left + findViewById.getLeft()), (float) (this.top + findViewById.getTop()), (float) width, (float) height).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // Touches outside the content are passed to the dialog as outside touches
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // An ACTION_UP copy becomes ACTION_OUTSIDE.
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        // Below API 28 the copy becomes an ACTION_DOWN at minus slop minus one, replacing the
        // change above. For example, slop 16 gives (-17, -17), just beyond the slop past the
        // window's top-left corner.
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0);
            float f = (float) ((-this.touchSlop) - 1);
            obtain.setLocation(f, f);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
